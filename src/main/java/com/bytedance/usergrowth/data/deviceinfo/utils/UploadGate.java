/*
 * Reports foreground state from the ActivityProvider registered in ComponentRegistry. When a
 * provider exists, the two methods return opposite values; a missing provider gives blocked false
 * and allowed true.
 */
package com.bytedance.usergrowth.data.deviceinfo.utils;

import com.bytedance.usergrowth.data.common.ComponentRegistry;
import com.bytedance.usergrowth.data.common.intf.ActivityProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UploadGate {
    public static ChangeQuickRedirect redirect;

    /**
     * True while the provider reports the app in the foreground.
     */
    public static boolean isUploadBlocked() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, "f2b2d13138fdd1868403b36d8bb37c8d");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ActivityProvider app = (ActivityProvider) ComponentRegistry.getDefault(ActivityProvider.class);
        if (app != null) {
            return app.isForeground();
        }
        return false;
    }

    /**
     * Used by SwitchUtils.shouldUpload, where a true result together with its background flag
     * stops upload.
     */
    public static boolean isUploadAllowed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, "ec28055dda8a59da8bbdaee3085f26d3");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ActivityProvider app = (ActivityProvider) ComponentRegistry.getDefault(ActivityProvider.class);
        if (app != null) {
            return !app.isForeground();
        }
        return true;
    }
}
