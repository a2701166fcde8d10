/*
 * Shows and hides a loading dialog for an Activity that it holds only weakly, so the helper does
 * not keep the Activity alive. Show() creates one BaseDialog2 on first use and reuses it
 * afterwards. Each call inflates a fresh content view: with an empty message the text is hidden
 * and the progress bar gets margins, and otherwise the message is put in the text view. Dismiss()
 * closes the dialog only while the Activity exists and is not finishing. Both methods catch and
 * print any exception instead of passing it to the caller.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class LoadingDialogHelper implements DialogController {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This stays null when the helper is built with a null Activity, and then show() and dismiss()
     * do nothing.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Created on the first successful show() and reused after that, so getDialog() returns null
     * before then.
     */
    private BaseDialog2 loadingDialog;

    /**
     * A null or empty message selects the spinner-only layout.
     */
    private String message;

    public LoadingDialogHelper(Activity activity, String message) {
        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
        }
        this.message = message;
    }

    /**
     * A non-null PatchProxy result is returned in place of a new helper.
     */
    public static LoadingDialogHelper newInstance(Activity activity, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, message}, null, changeQuickRedirect, true,
                "b5c72d6c78578030d8dd00d121166b09");
        if (result != null) {
            return (LoadingDialogHelper) result.result;
        }
        return new LoadingDialogHelper(activity, message);
    }

    public static LoadingDialogHelper newInstance(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "b7434079a349aa258d8cbd31e0c35dce");
        if (result != null) {
            return (LoadingDialogHelper) result.result;
        }
        // A null message means the dialog shows only the spinner.
        return new LoadingDialogHelper(activity, null);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1685664ff07d5594e256e40c46e245b1") != null) {
            return;
        }
        try {
            // Returns when no Activity was given or it has already been garbage-collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            Activity activity = activityRef.get();
            // Repeated calls reuse one dialog rather than stacking new windows.
            if (loadingDialog == null) {
                loadingDialog = new BaseDialog2(activity, R.style.byted_loading_dialog_style);
            }
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
            Window win = loadingDialog.getWindow();
            if (null != win) {
                win.setGravity(Gravity.CENTER);
                win.setBackgroundDrawableResource(R.color.byted_transparent);
            }

            // A new view is inflated on every call, and setContentView below replaces the previous
            // content with it.
            View loadingDialogView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.byted_loading_dialog, null);
            //如果需要自定义文案，在这里进行添加
            if (loadingDialogView != null && TextUtils.isEmpty(message)) {

                // For an empty message, the text is hidden and 16dp margins on every side of the
                // progress bar keep the dialog from collapsing around it. The (int) cast drops any
                // fraction of a pixel.
                TextView loadingDialogText = (TextView) loadingDialogView.findViewById(R.id.loading_dialog_text);
                loadingDialogText.setVisibility(View.GONE);
                ProgressBar pbLoading = (ProgressBar) loadingDialogView.findViewById(R.id.pb_loading);
                // The cast assumes that pb_loading sits in a LinearLayout. Any other parent throws
                // ClassCastException, which the catch below absorbs.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pbLoading.getLayoutParams();
                int p16 = (int) ScreenUtils.dpToPx(activity, 16);
                layoutParams.setMargins(p16, p16, p16, p16);
                pbLoading.setLayoutParams(layoutParams);
            } else if (loadingDialogView != null) {
                TextView textView = (TextView) loadingDialogView.findViewById(R.id.loading_dialog_text);
                if (textView != null) {
                    textView.setText(message);
                }
            }
            loadingDialog.setContentView(loadingDialogView);
            // This goes through BaseDialog2.show(), so nothing appears if the Activity is already
            // finishing.
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null until show() has created the dialog.
     */
    public AppCompatDialog getDialog() {
        return loadingDialog;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "daf74d38e738c77b6ef1f166230b42c6") != null) {
            return;
        }
        try {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            Activity activity = activityRef.get();
            // When the Activity is finishing, or the dialog is missing or not showing, dismiss is
            // skipped.
            if (activity != null && !activity.isFinishing()) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
