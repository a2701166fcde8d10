/*
 * Shows a single-button dialog built from the same layout as the check dialog, with the cancel
 * button hidden. windowType picks the confirm label, and for some types the background, from a
 * small set of named cases. The activity comes from the instance, then the static holder, then
 * ActivityUtils, and onDestroyView clears the holder. Nothing is written to the saved state, so an
 * instance rebuilt by the system has null texts, a null windowType and forceUpdate 0.
 */
package com.bytedance.thanos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OldCustomFinishFragmentDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared by all instances of this class; set by the constructor and cleared in
     * onDestroyView.
     */
    private static Activity activityHolder;
    private Activity activity;
    private String TAG = "OldCustomFinishFragmentDialog";
    /**
     * A value of 0 allows touch-outside cancel and lets the back key close the dialog. Any nonzero
     * value blocks both, and only 1 also makes isCancelable false. Confirm closes the dialog
     * whatever the value.
     */
    private int forceUpdate;
    /**
     * Compared with fixed strings in onCreateDialog. Null or any other value keeps the layout's
     * defaults.
     */
    private String windowType;
    private String updateTitle;
    private String updateTips;
    private DialogClickListener dialogNewListener;

    /**
     * Used by the framework on recreation. No fields are restored, so the rebuilt dialog shows
     * empty texts and the layout's own confirm label.
     */
    public OldCustomFinishFragmentDialog() {}

    public OldCustomFinishFragmentDialog(Activity activity, int forceUpdate, String windowType, String updateTitle, String updateTips, DialogClickListener dialogNewListener) {
        this.activity = activity;
        activityHolder = activity;
        this.forceUpdate = forceUpdate;
        this.windowType = windowType;
        this.updateTitle = updateTitle;
        this.updateTips = updateTips;
        this.dialogNewListener = dialogNewListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4379e17cc94886c3e715ddba240a2c64");
        if (proxy != null) {
            return (Dialog) proxy.result;
        }
        try {
            // After a rebuild the instance field is null. The static holder is tried first and the
            // activity returned by ActivityUtils second.
            if (activity == null) {
                if (activityHolder != null) {
                    activity = activityHolder;
                    Log.i(TAG, "get activity from activityHolder");
                } else {
                    activity = ActivityUtils.getCurrentActivity();
                    Log.i(TAG, "get activity from getCurrentActivity");
                }
            }
            final Dialog dialog = new Dialog(activity, R.style.transparent_dialog);
            dialog.setContentView(R.layout.dialog_upgrade_check_custom_mlbb);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tv_tip = dialog.findViewById(R.id.tv_tip);
            TextView tv_cancel = dialog.findViewById(R.id.btn_cancel);
            TextView tv_confirm = dialog.findViewById(R.id.btn_confirm);

            tvTitle.setText(updateTitle);
            tvTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_tip.setText(updateTips);
            tv_tip.setMovementMethod(ScrollingMovementMethod.getInstance());
            dialog.setCanceledOnTouchOutside(forceUpdate == 0);
            dialog.setCancelable(forceUpdate != 0 ? false:true);
            // With cancel hidden, the only way to report a cancel is the back-key handler below.
            tv_cancel.setVisibility(View.GONE);

            // Values other than the four listed, null included, keep the layout's own text and
            // background.
            if ("error".equals(windowType)) {
                tv_confirm.setText(activity.getString(R.string.gsdk_upgrade_error_retry));
                tv_confirm.setBackground(AppEnvironment.context.getResources().getDrawable(R.drawable.thanos_dialog_positive_btn_background_retry_custom_mlbb));
            } else if ("low_mem".equals(windowType) || "dex2oat-situaion".equals(windowType)) {
                tv_confirm.setText(activity.getString(R.string.gsdk_upgrade_low_mem_button));
                tv_confirm.setBackground(AppEnvironment.context.getResources().getDrawable(R.drawable.thanos_dialog_negative_btn_background_custom_mlbb));
            } else if ("hotupdate-install".equals(windowType)) {
                tv_confirm.setText(activity.getString(R.string.gsdk_upgrade_confirm_button));
            }

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "993c73979830f73a7215000ad706796d");
                    if (proxy != null) {
                        return;
                    }
                    // The listener is notified before the dismiss, and confirm dismisses even when
                    // forceUpdate is set.
                    if (dialogNewListener != null) {
                        dialogNewListener.clickConfirm();
                    }
                    dismissAllowingStateLoss();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                //监听返回键，主动取消dialog
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, "a059d13480590d50dc93d9541f9d32a1");
                    if (proxy != null) {
                        return (boolean)proxy.result;
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        // Acting only on ACTION_UP gives one clickCancel per press instead of one
                        // for key down and one for key up. The listener is told about the cancel
                        // even in the forced case, where the dialog stays, and the back key is
                        // consumed either way.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (dialogNewListener != null) {
                                dialogNewListener.clickCancel();
                            }
                            if(forceUpdate == 0) {
                                dismissAllowingStateLoss();
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            return dialog;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only after an exception. The fragment is dismissed and the framework's default
        // Dialog is returned instead of null.
        dismissAllowingStateLoss();
        return super.onCreateDialog(savedInstanceState);

    }

    /**
     * Checks only for 1, while the Dialog flags treat any nonzero forceUpdate as forced.
     */
    @Override
    public boolean isCancelable() {
        //对于强制升级不允许取消dialog
        return forceUpdate != 1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, "cabb140574a488d90939e05b6eaae2b0");
        if (proxy != null) {
            return;
        }
        // There is no re-show here, so the existing Dialog just goes through the framework's
        // configuration handling.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9173d80c088c5b4ecb853c2c1101d13e");
        if (proxy != null) {
            return;
        }
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager,tag}, this, changeQuickRedirect, false, "ca376f010473fdc54dc8392051f0981b");
        if (proxy != null) {
            return;
        }
        try {
            // If the normal show throws, for example after the manager has saved its state, the
            // fragment is added in a fresh transaction committed with commitAllowingStateLoss.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this,tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "09b0da347dbbe34c5b89d12118fda0dd");
        if (proxy != null) {
            return;
        }
        super.onDestroyView();
        // Clears the holder for every instance of this class, not only this one.
        activityHolder = null;
    }
}
