/*
 * Default configuration for Deximage.init. Every getter returns null and isDebugMode returns
 * false, so callers override only what they need, as the anonymous subclasses in Deximage do for
 * isDebugMode.
 */
package com.bytedance.common.profilesdk.deximage;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class DeximageConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getAid() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    String getAppVersion() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getUpdateVersionCode() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    public String getUid() {
        return null;
    }

    Map<String, String> getParamsExtras() {
        return null;
    }

    public boolean isDebugMode() {
        return false;
    }

    /**
     * Read once, by the first effective Deximage.init, into nativeLibrarySearchPath.
     */
    public String getInstallNativeLibrarySearchPath() {
        return null;
    }
}
