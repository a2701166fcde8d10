/*
 * Thin static wrappers over android.util.Log that write under the "Deximage" tag, or that tag with
 * a suffix appended. Debug messages are dropped unless setDebugEnabled(true) has been called,
 * while info, warning and error messages are written regardless of the flag. Each logging method
 * returns without logging when the Robust PatchProxy yields a non-null result.
 */
package com.bytedance.common.profilesdk.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DexImageLog {
  public static ChangeQuickRedirect quickRedirect;
  public static final String TAG = "Deximage";
  /**
   * Package-visible, false by default, and read only by the two debug methods.
   */
  static boolean debugEnabled = false;

  public static void setDebugEnabled(boolean value) {
    debugEnabled = value;
  }

  public static void debug(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null, quickRedirect, true, "e3b75b08863184a696bbc8973b0e4024") != null) {
      return;
    }
    if (debugEnabled) {
      Log.d(TAG, msg);
    }
  }

  public static void debugTagged(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, quickRedirect, true, "0c63ffffecc21445362d0f5498bbda82") != null) {
      return;
    }
    if (debugEnabled) {
      // The tag is appended directly, so debugTagged("X", m) logs under "DeximageX" with no
      // separator.
      Log.d(TAG + tag, msg);
    }
  }

  public static void info(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null, quickRedirect, true, "e79e7ee733dcd39e2ebc7aa7375a6a7a") != null) {
      return;
    }
    Log.i(TAG, msg);
  }

  public static void infoTagged(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, quickRedirect, true, "cdc9ac72b12c73fb1c7d694554915617") != null) {
      return;
    }
    Log.i(TAG + tag, msg);
  }

  public static void warn(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null, quickRedirect, true, "f6e448917962528c9b6f3e23abebdddf") != null) {
      return;
    }
    Log.w(TAG, msg);
  }

  public static void error(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null, quickRedirect, true, "47cfca0456378992eaec685a75541351") != null) {
      return;
    }
    Log.e(TAG, msg);
  }

  public static void logThrowable(Throwable t) {
    if (PatchProxy.proxy(new Object[]{t}, null, quickRedirect, true, "1c7d2c166e2a3e3596a670e3d4f2be79") != null) {
      return;
    }
    // Empty message; the stack trace of t carries the content.
    Log.e(TAG, "", t);
  }

  public static void logThrowableWithMessage(String msg, Throwable t) {
    if (PatchProxy.proxy(new Object[]{msg, t}, null, quickRedirect, true, "1296aefdcb7fe2b0b6de57ce99a65caa") != null) {
      return;
    }
    Log.e(TAG, msg, t);
  }
}
