/*
 * Shows a toast from a string resource through the application context instead of the context
 * passed in. Both helpers do nothing when the context is null, and both first let the Robust patch
 * proxy take over the call.
 */
package com.bytedance.ug.sdk.share.impl.ui.toast;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.ug.sdk.share.impl.ui.utils.UiUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ToastUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(Context mContext, int resId) {
        // A non-null proxy result means a patch has handled the call, so the default body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{mContext, Integer.valueOf(resId)}, null, changeQuickRedirect, true, "fdef0bbd276ead913268437c95bb4dcd") != null) {
            return;
        }
        if (mContext != null) {
            Toast.makeText(mContext.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the toast was handed to UiUtils with the given duration. It returns
     * false for a null context, and the patch's own Boolean when a patch handles the call.
     */
    public static boolean showToastWithDuration(Context mContext, int resId, int duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext, Integer.valueOf(resId), Integer.valueOf(duration)}, null, changeQuickRedirect, true, "58679b0f865104910f05b31938edba30");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (mContext == null) {
            return false;
        } else {
            UiUtils.showToast(mContext.getApplicationContext(), resId, duration);
            return true;
        }
    }
}
