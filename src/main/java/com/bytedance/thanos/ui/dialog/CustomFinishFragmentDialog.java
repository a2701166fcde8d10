/*
 * Shows a result dialog with a single confirm button whose label and background depend on
 * windowType, and reports confirm and back presses to a DialogClickListener. The constructor
 * records the activity in the instance and in the static activityHolder. onCreateDialog falls back
 * to that holder, and then to ActivityUtils, when the instance has no activity. Nothing is written
 * to saved state, so a recreated dialog has empty texts, forceUpgrade 0 and no listener.
 * Configuration changes only reach the superclass.
 */
package com.bytedance.thanos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ActivityUtils;

public class CustomFinishFragmentDialog extends DialogFragment {
    private String TAG = "CustomFinishFragmentDialog";
    private DialogClickListener dialogNewListener;
    private int forceUpgrade;
    /**
     * Chooses the confirm style: "error", "low_mem" or "dex2oat-situaion", or "hotupdate-install".
     * Any other value, or null, keeps the layout defaults.
     */
    private String windowType;
    private String updateTitle;
    private String updateTips;
    private Activity activity;

    /**
     * One holder shared by all instances. It is set by the constructor, read when activity is
     * null, and cleared in onDestroyView.
     */
    private static Activity activityHolder;

    /**
     * Framework recreation leaves windowType null. onCreateDialog then keeps the layout's
     * default button text and background.
     */
    public CustomFinishFragmentDialog() {

    }

    public CustomFinishFragmentDialog(Activity activity, int forceUpgrade, String windowType, String updateTitle, String updateTips, DialogClickListener dialogNewListener) {
        this.activity = activity;
        // The field is static although it is assigned through this, so the most recently
        // constructed dialog replaces it for every instance.
        this.activityHolder = activity;
        this.forceUpgrade = forceUpgrade;
        this.windowType = windowType;
        this.updateTitle = updateTitle;
        this.updateTips = updateTips;
        this.dialogNewListener = dialogNewListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;
        try {

            // Fallback order: the instance field, then the static holder, then ActivityUtils'
            // current activity.
            if (activity == null) {
                if (CustomFinishFragmentDialog.activityHolder != null) {
                    activity = CustomFinishFragmentDialog.activityHolder;
                    Log.i(TAG, "get activity from activityHolder");
                } else {
                    activity = ActivityUtils.getCurrentActivity();
                    Log.i(TAG, "get activity from getCurrentActivity");
                }
            }

            dialog = new Dialog(activity, R.style.transparent_dialog);
            dialog.setContentView(R.layout.dialog_upgrade_check_custom_mlbb);
            TextView title_tv = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tip_tv = (TextView) dialog.findViewById(R.id.tv_tip);
            TextView cancel_tv = (TextView) dialog.findViewById(R.id.btn_cancel);
            TextView ok_tv = (TextView) dialog.findViewById(R.id.btn_confirm);
            title_tv.setText(updateTitle);
            title_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            tip_tv.setText(updateTips);
            tip_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            dialog.setCanceledOnTouchOutside(forceUpgrade == 0 ? true : false);
            dialog.setCancelable(forceUpgrade == 0 ? true : false);
            // The layout is shared with the check dialog; hiding cancel leaves confirm as the only
            // button.
            cancel_tv.setVisibility(View.GONE);
            // equals is called on the literal, so a null windowType falls through to the defaults.
            // Example: "low_mem" gives the low-memory label and the negative-style background,
            // loaded through AppEnvironment.context.
            if ("error".equals(windowType)) {
                ok_tv.setText(activity.getString(R.string.gsdk_upgrade_error_retry));
                ok_tv.setBackground(AppEnvironment.context.getResources().getDrawable(R.drawable.thanos_dialog_positive_btn_background_retry_custom_mlbb));
            } else if ("low_mem".equals(windowType) || "dex2oat-situaion".equals(windowType)) {
                ok_tv.setText(activity.getString(R.string.gsdk_upgrade_low_mem_button));
                ok_tv.setBackground(AppEnvironment.context.getResources().getDrawable(R.drawable.thanos_dialog_negative_btn_background_custom_mlbb));
            } else if ("hotupdate-install".equals(windowType)) {
                ok_tv.setText(activity.getString(R.string.gsdk_upgrade_confirm_button));
            }
            ok_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogNewListener != null)
                        dialogNewListener.clickConfirm();
                    // Confirm always dismisses, even when forced, whereas back dismisses only when
                    // forceUpgrade is 0.
                    dismissAllowingStateLoss();
                }
            });

            // No cancel listener is set, so an outside-touch cancel does not notify the listener.
            // Back notifies clickCancel once per press, on release, and is consumed, but only
            // dismisses when forceUpgrade is 0.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (dialogNewListener != null)
                                dialogNewListener.clickCancel();
                            if (forceUpgrade == 0)
                                dismissAllowingStateLoss();
                        }
                        return true;
                    }
                    return false;
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return dialog;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    @Override
    public boolean isCancelable() {
        // Any value other than 1 reports the dialog as cancelable.
        return forceUpgrade == 1 ? false : true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * If the immediate show throws, it falls back to an add committed with
     * commitAllowingStateLoss, which runs later rather than at once.
     */
    @Override
    public void showNow(FragmentManager manager, String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception ste) {
            ste.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The holder is set again only by the next constructor call; onCreateDialog reads it but
        // never writes it.
        activityHolder = null;
    }

}
