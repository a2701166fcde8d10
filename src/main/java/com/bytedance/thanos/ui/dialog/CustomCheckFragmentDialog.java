/*
 * Shows an upgrade prompt as a DialogFragment built on a plain Dialog, and reports confirm and
 * cancel to a DialogClickListener. forceUpgrade 1 blocks outside-touch and back dismissal and
 * turns cancel into an exit that finishes the activity. urlType 1 makes confirm close the dialog
 * as well. The constructor supplies the values, onSaveInstanceState stores them, and
 * onCreateDialog reads them back before it builds the views. On devices that pass
 * needToReShowDialogDevice, an orientation change dismisses the dialog and shows it again under
 * fragmentTag.
 */
package com.bytedance.thanos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.util.ActivityUtils;
import com.bytedance.thanos.hotupdate.util.DeviceUtils;

public class CustomCheckFragmentDialog extends DialogFragment {
    private String TAG = "CustomCheckFragmentDialog";
    private DialogClickListener dialogNewListener;
    /**
     * Only 0 and 1 are tested. With 0, outside touch and back cancel the dialog. With 1, cancel is
     * relabelled as exit and also finishes the activity.
     */
    private int forceUpgrade;
    /**
     * Only the value 1 makes confirm dismiss the dialog; for any other value the dialog stays open
     * after clickConfirm.
     */
    private int urlType;
    private String updateTitle;
    private String updateTips;
    private Activity activity;
    /**
     * The tag used by ReShowDialog when it shows the fragment again; it survives recreation
     * through the saved state.
     */
    private String fragmentTag;
    /**
     * Static copy of the last activity a dialog was built with. It is used when the fragment is
     * rebuilt through the no-arg constructor and the instance field is empty. It is cleared in
     * onDestroyView.
     */
    private static Activity activityHolder;

    /**
     * No-arg form used by the fragment framework when it recreates the fragment. The listener stays
     * null; forceUpgrade, urlType, the texts and the tag come back from the saved state in
     * onCreateDialog.
     */
    public CustomCheckFragmentDialog() {

    }

    /**
     * activityHolder is not set here; onCreateDialog sets it once it has resolved an activity.
     */
    public CustomCheckFragmentDialog(Activity activity, int forceUpgrade, int urlType, String updateTitle, String updateTips, DialogClickListener dialogNewListener, String fragmentTag) {
        this.activity = activity;
        this.forceUpgrade = forceUpgrade;
        this.urlType = urlType;
        this.updateTitle = updateTitle;
        this.updateTips = updateTips;
        this.dialogNewListener = dialogNewListener;
        this.fragmentTag = fragmentTag;
    }

    /**
     * Builds the dialog in order: restore saved values, resolve an activity, record it in
     * activityHolder, inflate the layout, fill the texts, then wire confirm, cancel and back. Any
     * Throwable is printed and null is returned in place of a dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;
        try {
            Log.i(TAG, "check dialog onCreateDialog");
            // A bundle exists only after recreation. Its keys are the ones written in
            // onSaveInstanceState; the listener and activity are not among them.
            if (savedInstanceState != null) {
                forceUpgrade = savedInstanceState.getInt("forceUpgrade");
                urlType = savedInstanceState.getInt("urlType");
                updateTitle = savedInstanceState.getString("updateTitle");
                updateTips = savedInstanceState.getString("updateTips");
                fragmentTag = savedInstanceState.getString("fragmentTag");
            }
            // Fallback order: the instance field, then the static holder from an earlier build,
            // then ActivityUtils' current activity.
            if (activity == null) {
                if (CustomCheckFragmentDialog.activityHolder != null) {
                    activity = CustomCheckFragmentDialog.activityHolder;
                    Log.i(TAG, "get activity from activityHolder");
                } else {
                    activity = ActivityUtils.getCurrentActivity();
                    Log.i(TAG, "get activity from getCurrentActivity");
                }
            }
            // Stored even when the activity came from the constructor, so a later no-arg
            // recreation can reuse it until onDestroyView clears it.
            activityHolder = activity;

            dialog = new Dialog(activity, R.style.transparent_dialog);
            dialog.setContentView(R.layout.dialog_upgrade_check_custom_mlbb);
            TextView title_tv = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tip_tv = (TextView) dialog.findViewById(R.id.tv_tip);
            TextView cancel_tv = (TextView) dialog.findViewById(R.id.btn_cancel);
            TextView ok_tv = (TextView) dialog.findViewById(R.id.btn_confirm);
            // Only a forced upgrade relabels cancel as exit, which matches the finish() call in
            // its click handler.
            if (forceUpgrade == 1) {
                cancel_tv.setText(activity.getString(R.string.gsdk_upgrade_exit));
            }
            title_tv.setText(updateTitle);
            title_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            tip_tv.setText(updateTips);
            tip_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Dialog-level cancelling is allowed only when forceUpgrade is 0.
            dialog.setCanceledOnTouchOutside(forceUpgrade == 0 ? true : false);
            dialog.setCancelable(forceUpgrade == 0 ? true : false);
            ok_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogNewListener != null) {
                        dialogNewListener.clickConfirm();
                    }
                    // The listener runs first. The dialog then closes itself only for urlType 1.
                    if (urlType == 1) {
                        dismissAllowingStateLoss();
                    }

                }
            });
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogNewListener != null) {
                        dialogNewListener.clickCancel();
                    }
                    // Cancel always closes the dialog. Example with forceUpgrade 1: clickCancel,
                    // then dismiss, then activity.finish().
                    dismissAllowingStateLoss();
                    if (forceUpgrade == 1) {
                        activity.finish();
                    }
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is always consumed by returning true, so the dialog's own back handling
                    // never runs; only forceUpgrade 0 turns it into a cancel.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (forceUpgrade == 0) {
                            if (dialogNewListener != null) {
                                dialogNewListener.clickCancel();
                            }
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
     * True only when the DeviceUtils device check passes and the SDK level is exactly Q (API 29).
     * On every other device, configuration changes leave the dialog as it is.
     */
    public boolean needToReShowDialogDevice() {
        if (DeviceUtils.isXiaomiDevice() && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For a portrait or landscape config, removes the fragment and shows it again under
     * fragmentTag, so onCreateDialog rebuilds the views. activity must be an AppCompatActivity; a
     * failed cast or show is only logged.
     */
    public void ReShowDialog(Configuration newConfig) {
        if (needToReShowDialogDevice()) {
            try {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ) {
                    Log.i(TAG, "check dialog onConfigurationChanged force reshow");
                    this.dismissAllowingStateLoss();
                    this.showNow(((AppCompatActivity) activity).getSupportFragmentManager(), fragmentTag);
                }
            } catch (Throwable ex) {
                Log.i(TAG, "check dialog onConfigurationChanged force reshow failed " + ex);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ReShowDialog(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes exactly the keys that onCreateDialog reads back. The listener is not saved, so a
     * recreated dialog reports no clicks.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("forceUpgrade", forceUpgrade);
        outState.putInt("urlType", urlType);
        outState.putString("updateTitle", updateTitle);
        outState.putString("updateTips", updateTips);
        outState.putString("fragmentTag", fragmentTag);
    }

    /**
     * Runs on an outside touch or a programmatic cancel. The back key never reaches it because the
     * key listener consumes back. The listener is notified even when forced, but only dismisses
     * when forceUpgrade is 0. A dialog's own cancel listener is replaced by DialogFragment, so the
     * cancel is handled here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        //监听dialog取消的事件接口
        if (dialogNewListener != null) {
            dialogNewListener.clickCancel();
        }
        if (forceUpgrade == 0) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Any value other than 1 reports the dialog as cancelable.
     */
    @Override
    public boolean isCancelable() {
        return forceUpgrade == 1 ? false : true;
    }

    /**
     * If the immediate show throws, for example after the host's state has been saved, it falls
     * back to an add committed with commitAllowingStateLoss. That commit is not executed
     * immediately the way showNow's is.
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
        // Drops the static reference to the activity. A later onCreateDialog call sets it again.
        activityHolder = null;
    }

}
