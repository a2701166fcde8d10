/*
 * Declares a failure callback that takes an error code and message, and nests a static mapper. The
 * mapper turns an incoming upgrade code, plus optional upgrade info, into one of its own status
 * constants, and returns STATUS_NONE (-1) for any code it does not handle.
 */
package com.bytedance.thanos.hunter.listener;

import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.meituan.robust.ChangeQuickRedirect;

public interface UploadResultListener {
  void onFailure(int errCode, String errMsg);

  final class UpgradeStatusMapper {
    public static ChangeQuickRedirect patchRedirect;
    public static final int STATUS_BASE = 4096;
    public static final int STATUS_BASE_FAILED = 4097;
    public static final int STATUS_PATCH = 4098;
    public static final int STATUS_PATCH_FAILED = 4099;
    public static final int STATUS_FULL = 8192;
    public static final int STATUS_FULL_WIFI = 8193;
    public static final int STATUS_FULL_MOBILE = 8194;
    public static final int STATUS_FULL_SILENT = 8195;
    public static final int STATUS_INSTALL = 12288;
    public static final int STATUS_INSTALL_WIFI = 12289;
    public static final int STATUS_INSTALL_MOBILE = 12290;
    public static final int STATUS_INSTALL_SILENT = 12291;
    public static final int STATUS_RESTART = 12292;
    public static final int STATUS_RESTART_WIFI = 12293;
    public static final int STATUS_RESTART_MOBILE = 12294;
    public static final int STATUS_RESTART_SILENT = 12295;
    public static final int STATUS_DONE = 12296;
    public static final int STATUS_NONE = -1;

    // Maps an incoming upgrade code to one of the status constants above.
    public static int mapStatus(UpgradeInfo info, int status) {
      // Most handled codes map to a different constant, not to themselves: STATUS_BASE_FAILED
      // (4097) yields STATUS_PATCH_FAILED (4099), and STATUS_INSTALL (12288) yields STATUS_FULL
      // (8192); only STATUS_BASE passes through unchanged.
      switch (status) {
        case STATUS_BASE:
          return STATUS_BASE;
        case STATUS_BASE_FAILED:
          return STATUS_PATCH_FAILED;
        case 8195:
        case 8196:
        case 8197:
        case 8201:
        case 8204:
          // For 8195, 8196, 8197, 8201 and 8204 the result depends on info: effectiveMode 2 gives
          // STATUS_FULL_WIFI (8193), any other mode gives STATUS_FULL_SILENT (8195), and null info
          // falls through to STATUS_NONE.
          if (info != null) {
            if (info.effectiveMode == 2) {
              return STATUS_FULL_WIFI;
            } else {
              return STATUS_FULL_SILENT;
            }
          }
          return STATUS_NONE;
        case 8199:
        case 8200:
          return STATUS_FULL_MOBILE;
        case STATUS_INSTALL:
          return STATUS_FULL;
      }
      return STATUS_NONE;
    }
  }
}
