/*
 * Holds two flags parsed from a settings JSON and combines them, at call time, with the registered
 * FeatureGate and with UploadGate to decide whether collection and upload may go ahead. Both flags
 * start true and stay true until parseSwitches reads them, so before any settings arrive, an
 * available gate already blocks collection and upload.
 */
package com.bytedance.usergrowth.data.deviceinfo.utils;

import com.bytedance.usergrowth.data.common.ComponentRegistry;
import com.bytedance.usergrowth.data.common.intf.FeatureGate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class SwitchUtils {
    private static final String TAG = "SwitchUtils";
    public static ChangeQuickRedirect redirect;
    private static boolean forbidTeenModeCollect = true;
    private static boolean forbidUploadInBackground = true;

    /**
     * A null object leaves both flags as they are; a missing key counts as 1, so only an explicit
     * value of 0 or below clears a flag.
     */
    public static void parseSwitches(JSONObject jsonSettings) {
        if (PatchProxy.proxy(new Object[]{jsonSettings}, null, redirect, true, "40a8fd32b575066868ff2534d770f6a5") != null || jsonSettings == null) {
            return;
        }
        forbidUploadInBackground = jsonSettings.optInt("forbid_upload_when_enter_background", 1) > 0;
        forbidTeenModeCollect = jsonSettings.optInt("forbid_teen_mode_collect_and_upload", 1) > 0;
    }

    public static boolean isBlockedByRemote() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, "42b0c093f5196ab705b6b7683dc16ff5");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns the gate's isEnabled, or false when no FeatureGate is registered.
        FeatureGate teen = (FeatureGate) ComponentRegistry.getDefault(FeatureGate.class);
        if (teen != null) {
            return teen.isEnabled();
        }
        return false;
    }

    /**
     * False only when forbidTeenModeCollect is set and the gate is available. A missing gate
     * counts as not available.
     */
    public static boolean shouldCollect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, "2f026aab1ad9dfd86320a89ef80d096b");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FeatureGate teen = (FeatureGate) ComponentRegistry.getDefault(FeatureGate.class);
        boolean teenAvailable = teen != null ? teen.isAvailable() : false;
        return !(forbidTeenModeCollect && teenAvailable);
    }

    public static boolean shouldUpload() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, "251360460b641d901da70c6bc63dea96");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Checked first: with the flag set, a true result from UploadGate.isUploadAllowed stops
        // upload. That result holds when the app is not in the foreground or no ActivityProvider
        // is registered. Past this point, the method repeats the shouldCollect rule.
        if (forbidUploadInBackground && UploadGate.isUploadAllowed()) {
            return false;
        }
        FeatureGate teen = (FeatureGate) ComponentRegistry.getDefault(FeatureGate.class);
        boolean teenAvailable = teen != null ? teen.isAvailable() : false;
        return !(forbidTeenModeCollect && teenAvailable);
    }
}
