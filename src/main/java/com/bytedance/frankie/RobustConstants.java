/*
 * Shared constants for patch storage, preference keys and class names, plus the patch-config
 * endpoint read by RemotePatchFetcher. getBaseUrl returns the value set through setBaseUrl when it
 * is non-empty, and the built-in default URL otherwise.
 */
package com.bytedance.frankie;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RobustConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DEX_FILE_NAME = "classes.dex";
    public static final String FORCE_KEY = "patch_force_key";
    public static final String FROM_AUTO_RESTART_KEY = "from_auto_restart";
    public static final String HOST = "security.patch.example";
    public static final String PATCHES_INFO_IMPL_CLASS = "com.bytedance.ies.patch.PatchesInfoImpl";
    public static final String PATCH_SDK_DIR = "patch_sdk_dir";
    public static final String PATCH_SDK_KEY = "patch_sdk_key";
    public static final String PATCH_SDK_NAME = "ies_patch_sdk";
    public static final String PATCH_TOTAL_KEY = "patch_total";
    public static final String ROBUST_DIR = "robust";
    public static final String ROBUST_SUFFIX = "_robust";
    private static final String API_PATH = "/api/plugin/config/v3/";
    /**
     * Static and unsynchronized; null or empty means the default is used.
     */
    private static String baseUrl = null;

    public static String getBaseUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "2390ba67d7fc7bf12e8a498417f84829");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return (baseUrl == null || baseUrl.length() <= 0) ? "https://security.patch.example/api/plugin/config/v3/" : baseUrl;
    }

    /**
     * Passing null or "" brings back the built-in default.
     */
    public static void setBaseUrl(String str) {
        baseUrl = str;
    }
}
