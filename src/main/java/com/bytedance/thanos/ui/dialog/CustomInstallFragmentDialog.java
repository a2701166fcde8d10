/*
 * Shows an install prompt with one confirm button and a background image from
 * DialogBackgroundCache, and reports confirm and cancel to a DialogClickListener. The constructor
 * stores the activity in the instance and in a static holder, which serves as a fallback after
 * recreation; nothing is written to saved state. With forceUpgrade 1, confirm leaves the dialog
 * open, back does nothing, and outside touch does not cancel. Every portrait or landscape
 * configuration change dismisses the dialog and shows it again under fragmentTag. onStart
 * reapplies the background on each start.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.util.ActivityUtils;

public class CustomInstallFragmentDialog extends DialogFragment {
    private String TAG = "CustomInstallFragmentDialog";
    private DialogClickListener dialogNewListener;
    /**
     * Only the values 0 and 1 are tested. A recreated instance has 0, because the value is not
     * saved.
     */
    private int forceUpgrade;
    private String updateTitle;
    private String updateTips;
    private Activity activity;
    /**
     * The tag used by ReshowDialog. It is not saved, so it is null after recreation.
     */
    private String fragmentTag;

    private static Activity activityHolder;

    public CustomInstallFragmentDialog() {

    }

    public CustomInstallFragmentDialog(Activity activity, int forceUpgrade, String updateTitle, String updateTips, DialogClickListener dialogNewListener, String fragmentTag) {
        this.activity = activity;
        // The field is static although it is assigned through this, so the newest dialog's
        // activity replaces it for every instance until onDestroyView clears it.
        this.activityHolder = activity;
        this.forceUpgrade = forceUpgrade;
        this.updateTitle = updateTitle;
        this.updateTips = updateTips;
        this.dialogNewListener = dialogNewListener;
        this.fragmentTag = fragmentTag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;
        try {

            // Fallback order: the instance field, then the static holder, then ActivityUtils'
            // current activity.
            if (activity == null) {
                if (CustomInstallFragmentDialog.activityHolder != null) {
                    activity = CustomInstallFragmentDialog.activityHolder;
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
            ImageView background_image = (ImageView) dialog.findViewById(R.id.background_image);

            title_tv.setText(updateTitle);
            title_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            tip_tv.setText(updateTips);
            tip_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Skipped when the layout has no background_image view or no activity could be found.
            if (background_image != null && activity != null) {
                background_image.setBackground(DialogBackgroundCache.getBackground(activity));
            }
            // Outside touch and dialog-level cancel are allowed only when forceUpgrade is 0.
            dialog.setCanceledOnTouchOutside(forceUpgrade == 0 ? true : false);
            dialog.setCancelable(forceUpgrade == 0 ? true : false);
            // Only confirm is shown. Cancel is reached through back, an outside touch, or
            // onCancel.
            cancel_tv.setVisibility(View.GONE);
            ok_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogNewListener != null)
                        dialogNewListener.clickConfirm();
                    // With forceUpgrade 1, confirm only notifies the listener and the dialog stays
                    // on screen.
                    if (forceUpgrade == 0)
                        dismissAllowingStateLoss();
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is always consumed. Only forceUpgrade 0 turns it into clickCancel
                    // followed by a dismiss.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (forceUpgrade == 0){
                            if (dialogNewListener != null)
                                dialogNewListener.clickCancel();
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

    /**
     * Unlike the check dialog there is no device check, so this runs on every configuration
     * change. activity must be an AppCompatActivity; a failure is only logged.
     */
    public void ReshowDialog(Configuration newConfig) {
        // 屏幕方向改变时重新显示
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            ) {
                this.dismissAllowingStateLoss();
                this.showNow(((AppCompatActivity) activity).getSupportFragmentManager(), fragmentTag);
            }
        } catch (Throwable ex) {
            Log.i(TAG, "check dialog onConfigurationChanged force reshow failed " + ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ReshowDialog(newConfig);
    }


    @Override
    public void onStart() {
        // Runs after the dialog exists, so the cached background is reapplied whenever the
        // fragment starts. A null getDialog() or a failed lookup is printed and ignored.
        super.onStart();
        try {
            ImageView background_image = (ImageView) getDialog().findViewById(R.id.background_image);
            if (background_image != null && activity != null) {
                background_image.setBackground(DialogBackgroundCache.getBackground(activity));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Notifies the listener even when forced, but dismisses only when forceUpgrade is 0.
     * DialogFragment replaces the dialog's own cancel listener, so the cancel is handled here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (dialogNewListener != null)
            dialogNewListener.clickCancel();
        if (forceUpgrade == 0)
            dismissAllowingStateLoss();
    }

    @Override
    public boolean isCancelable() {
        // Any value other than 1 reports the dialog as cancelable.
        return forceUpgrade == 1 ? false : true;
    }

    /**
     * If the immediate show throws, it falls back to an add committed with
     * commitAllowingStateLoss, which is not executed at once.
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
        // The holder is set again only by a constructor call; onCreateDialog reads it but never
        // writes it.
        activityHolder = null;
    }

}
