/*
 * Shows a short account-related message, using an inflated custom toast view when it can.
 * newBuilder rejects a null context or content, then reads the cached flag gsdk_Gtoast from
 * ICacheService, defaulting to true. When the flag is on and the context is an Activity, init
 * builds the view and GToast shows it. Otherwise the plain text goes to CustomToast on the CN
 * flavor or to ToastUtils on other flavors. init sizes the text view from the content length and
 * the screen orientation.
 */
package com.bytedance.ttgame.module.account.api;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.DpUtils;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.GToast;
import com.bytedance.ttgame.gsdk_base_utils.R;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.sdk.module.utils.ToastUtils;

public class GAccountToast {
    private static String TAG = "gsdk_account_toast";
    private static String GSDK_GTOAST = "gsdk_Gtoast";

    public static void newBuilder(Context context, String content) {
        // A null context or null content only logs an error and returns, so no toast of any kind
        // is shown.
        if (context == null || content == null) {
            LoginLogger.e(TAG, "Not invoke from main Thread");
            return;
        }
        ICacheService iCacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        // Both conditions must hold. A non-Activity Context, or the flag set to false, falls
        // through to the plain text toast below.
        if (iCacheService.optBoolean(GSDK_GTOAST, true) && context instanceof Activity) {
            View toastView = init(context, content);
            // Both flavors take the same GToast path here; the flavor only changes which class
            // handles the fallback branch.
            if (FlavorUtilKt.isCnFlavor()) {
                GToast.newBuilder(context, toastView).showToast();
            } else {
                GToast.newBuilder(context, toastView).showToast();
            }
        } else {
            if (FlavorUtilKt.isCnFlavor()) {
                CustomToast.showToast(context, content);
            } else {
                ToastUtils.showToast(context, content);
            }
        }
    }

    /**
     * Inflates the toast layout with no parent, then sets the text view's margins and size. The
     * cast requires tv_content's layout params to be FrameLayout.LayoutParams.
     */
    private static View init(Context context, String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_g_toast, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvContent.getLayoutParams();

        // Content of up to 8 characters keeps the layout's own width and height with 16dp margins
        // on every side. A 9-character message switches to the fixed widths below.
        if (content.length() <= 8) {
            int top = DpUtils.dip2px(context, 16);
            int bottom = DpUtils.dip2px(context, 16);
            int leftRight = DpUtils.dip2px(context, 16);
            layoutParams.setMargins(leftRight, top, leftRight, bottom);
        } else {
            int top = DpUtils.dip2px(context, 16);
            int bottom = DpUtils.dip2px(context, 16);
            int leftRight = DpUtils.dip2px(context, 16);

            Configuration configuration = context.getResources().getConfiguration();
            int orientation = configuration.orientation;
            // Portrait gets a 200dp width and any other orientation 250dp. Both wrap their height,
            // so long text breaks onto more lines instead of widening the toast.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.width = DpUtils.dip2px(context, 200);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = DpUtils.dip2px(context, 250);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.setMargins(leftRight, top, leftRight, bottom);
        }
        tvContent.setLayoutParams(layoutParams);
        tvContent.setText(content);
        return view;
    }
}
