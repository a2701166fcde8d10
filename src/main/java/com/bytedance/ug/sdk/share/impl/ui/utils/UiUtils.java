/*
 * Holds static helpers for views and toasts. Each method first offers the call to the Robust patch
 * proxy and, when that returns a result, skips its own body. Toasts go from showToast through
 * showToastMessage into showToastOnMainThread, which reposts itself to the main looper when called
 * from another thread. It then shows a short toast centred on screen.
 */
package com.bytedance.ug.sdk.share.impl.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UiUtils {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param view
     * @param visibility
     *            判断当前visibility与要设置的是否相同，如果相反则重新设置
     */
    final public static void setVisibilityIfChanged(View view, int visibility) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, null, changeQuickRedirect, true,
                "b58c18a03d7bcab09f2e431dc0a2bb36") != null) {
            return;
        }
        if (null == view) {
            return;
        }
        // Any value other than VISIBLE, GONE or INVISIBLE is ignored. The set call is skipped when
        // the view already has that visibility.
        if (view.getVisibility() != visibility && isValidVisibility(visibility)) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置背景，但是保留原来的paddingleft, right, top, bottom
     */
    public static void setBackgroundKeepPadding(View view, Drawable bg) {
        if (PatchProxy.proxy(new Object[]{view, bg}, null, changeQuickRedirect, true,
                "cdfcaded66247edb3a6c656ac33eb706") != null) {
            return;
        }
        if (null == view) {
            return;
        }

        // Padding is read first because setting a drawable that has its own padding can replace
        // the view's padding. Restoring it afterwards keeps the layout unchanged.
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundDrawable(bg);
        // setPadding takes left, top, right, bottom, which differs from the order the values were
        // read in.
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static float dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true,
                "76d75e59024af5d1dacc3e68ceb63f12");
        if (result != null) {
            return (Float) result.result;
        }
        // The 0.5 makes a later int cast round to nearest instead of down. For example, 10 dp at
        // density 2.625 gives 26.75, which casts to 26. The value itself is returned unrounded as
        // a float.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE
                || visibility == View.GONE
                || visibility == View.INVISIBLE;
    }

    public static void showToast(Context context, int type, int resId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), new Integer(resId)}, null, changeQuickRedirect, true,
                "4d5c6ef4e6c738a0348b2f1b84870f47") != null) {
            return;
        }
        // Requires a non-null context, since the resource string is resolved here, before the null
        // check further down.
        showToastMessage(context, type, context.getString(resId));
    }

    private static void showToastMessage(final Context context, final int type, final String message) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), message}, null, changeQuickRedirect, true,
                "91904f8d6e4e01d17217392b58a149cb") != null) {
            return;
        }
        showToastOnMainThread(context, type, message, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    private static void showToastOnMainThread(final Context context, final int type, final String message,
                                              final int duration, final int gravity) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), message, new Integer(duration), new Integer(gravity)},
                null, changeQuickRedirect, true, "fb8ac07a54aac9bac84e5babfbdbf330") != null) {
            return;
        }
        // A null context or a null or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (!isOnMainThread()) {
            // The posted task calls this same method again on the main thread, where the thread
            // check passes and the toast is shown.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastOnMainThread(context, type, message, duration, gravity);
                }
            });
            return;
        }
        // Any exception from building or showing the toast is logged and swallowed.
        try {
            Toast toast = Toast.makeText(context, message, duration);
            if (toast != null) {
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            ShareLogger.error(e.toString());
        }
    }

    private static boolean isOnMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "4c4a2825dce0aa94cbf991900bf48ee6");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A thread with no looper gets null from myLooper, so it counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
