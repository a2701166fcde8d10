/*
 * Reads three string entries from one private SharedPreferences file: ocean channel, custom
 * channel and device info. The file is opened lazily through the application context from
 * ByteZennoRioSdk.inst(), after ContextUnwrapper.unwrap. All getters share the cached miniapk_sp
 * handle: whichever getter runs first opens it, and later calls reuse it. If no context is
 * available yet, the getter returns null and caches nothing, so a later call tries again.
 */
package com.bytedance.cloudplay.gamesdk.api.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.cloudplay.gamesdk.api.ByteZennoRioSdk;
import com.bytedance.cloudplay.gamesdk.api.zeus.ContextUnwrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SPUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String MiniApk_SP_NAME = "miniapk_sp";
    private static final String SP_KEY_OCEAN_CHANNEL = "ocean_channel";
    private static final String SP_KEY_CUSTOM_CHANNEL = "custom_channel";
    private static final String SP_KEY_DEVICE_INFO = "device_info";

    /**
     * Null until some getter obtains a context, and never reset after that.
     */
    private static SharedPreferences miniapk_sp;

    public static String getOceanChannel() {
        PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, "398a9e507bc5b633cc812cac32ee380c");
        if (_robust_ret != null) {
            return (String)_robust_ret.result;
        } else {
            if (miniapk_sp == null) {
                // If the unwrap gives null, miniapk_sp stays null for this call, the getter
                // returns null, and the next call of any getter retries the lookup.
                Context context = ContextUnwrapper.unwrap(ByteZennoRioSdk.inst().getAppContext());
                if (context != null) {
                    miniapk_sp = context.getSharedPreferences("miniapk_sp", Context.MODE_PRIVATE);
                }
            }

            // The null default means a key that was never written also yields null, so callers
            // cannot tell "not stored" from "preferences unavailable".
            return miniapk_sp != null ? miniapk_sp.getString("ocean_channel", (String)null) : null;
        }
    }

    public static String getCustomChannel() {
        PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, "4603d5994c205b0fdc0035da8e3e12fb");
        if (_robust_ret != null) {
            return (String)_robust_ret.result;
        } else {
            if (miniapk_sp == null) {
                Context context = ContextUnwrapper.unwrap(ByteZennoRioSdk.inst().getAppContext());
                if (context != null) {
                    miniapk_sp = context.getSharedPreferences("miniapk_sp", Context.MODE_PRIVATE);
                }
            }

            return miniapk_sp != null ? miniapk_sp.getString("custom_channel", (String)null) : null;
        }
    }

    public static String getDeviceInfo() {
        PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, "867d9df45fbc4f852dc5458824484bc6");
        if (_robust_ret != null) {
            return (String)_robust_ret.result;
        } else {
            if (miniapk_sp == null) {
                Context context = ContextUnwrapper.unwrap(ByteZennoRioSdk.inst().getAppContext());
                if (context != null) {
                    miniapk_sp = context.getSharedPreferences("miniapk_sp", Context.MODE_PRIVATE);
                }
            }

            // Same lazy open and same null rules as the two getters above, applied to the
            // device_info key.
            return miniapk_sp != null ? miniapk_sp.getString("device_info", (String)null) : null;
        }
    }
}
