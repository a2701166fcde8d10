/*
 * Shows an upgrade-check dialog whose title and tip come from the caller and whose two buttons
 * report to a DialogClickListener. The constructor stores the caller's values and also puts the
 * activity in a static holder. When the instance field is empty after a rebuild, onCreateDialog
 * falls back to that holder, then to ActivityUtils.getCurrentActivity(). forceUpgrade decides
 * whether touch, back key or cancel can close the dialog and whether cancel finishes the activity,
 * while urlType decides whether confirm closes it. onSaveInstanceState and onCreate carry the
 * plain values across recreation, onConfigurationChanged may dismiss and re-show through
 * DialogUtils, and onDestroyView clears the static holder.
 */
package com.bytedance.thanos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.util.ActivityUtils;
import com.bytedance.thanos.hotupdate.util.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OldCustomCheckFragmentDialog extends DialogFragment {
    /**
     * Read by the PatchProxy.proxy calls below; when a call returns a non-null result, the method
     * returns at once (with that result where it returns a value). Each anonymous listener class
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance of this class: it holds the last activity given to
     * the constructor, is read when an instance has no activity of its own, and is cleared in
     * onDestroyView.
     */
    private static Activity activityHolder;
    private Activity activity;
    private String TAG = "OldCustomCheckFragmentDialog";
    /**
     * A value of 1 relabels cancel as exit, makes cancel finish the activity and makes
     * isCancelable false. A value of 0 allows touch-outside and back-key cancel. Any other nonzero
     * value blocks both kinds of cancel, while isCancelable stays true.
     */
    private int forceUpgrade;
    /**
     * Only 1 makes a confirm click dismiss the dialog; for any other value the dialog stays up
     * after clickConfirm.
     */
    private int urlType;
    private String updateTitle;
    private String updateTips;
    /**
     * Not written to the Bundle, so it is null after the system recreates the fragment, and clicks
     * then only act on the dialog itself.
     */
    private DialogClickListener dialogNewListener;
    /**
     * Used only to hand back to DialogUtils.showCheckDialog when the dialog is re-shown.
     */
    private String fragmentTag;

    /**
     * The system uses this constructor when it recreates the fragment. On that path the listener
     * stays null, the other fields come back from the saved state in onCreate, and the activity is
     * looked up in onCreateDialog.
     */
    public OldCustomCheckFragmentDialog() {}

    /**
     * Fills every field and also stores the activity in the static holder, where a later instance
     * with no activity can pick it up.
     */
    public OldCustomCheckFragmentDialog(Activity mActivity, int mForceUpgrade, int mUrlType,String mUpdateTitle, String mUpdateTips, DialogClickListener mDialogNewClickListener, String mFragmentTag) {
        this.activity = mActivity;
        activityHolder = mActivity;
        this.forceUpgrade = mForceUpgrade;
        this.urlType = mUrlType;
        this.updateTitle = mUpdateTitle;
        this.updateTips = mUpdateTips;
        this.dialogNewListener = mDialogNewClickListener;
        this.fragmentTag = mFragmentTag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7b23ff0f6ab07b011a7e559d0526248d");
        if (proxy != null) {
            return (Dialog) proxy.result;
        }
        try {
            Log.i(TAG, "check dialog onCreateDialog");
            // After recreation the instance field is null. The static holder is tried first and
            // the activity returned by ActivityUtils second, and the result is kept in the field
            // for the click handlers and ReshowDialog.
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
            // This label goes with the cancel handler below, which finishes the activity for the
            // same value 1.
            if (forceUpgrade == 1) {
                tv_cancel.setText(activity.getString(R.string.gsdk_upgrade_exit));
            }
            tvTitle.setText(updateTitle);
            // A scrolling movement method lets text that is longer than its view scroll inside
            // that view.
            tvTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_tip.setText(updateTips);
            tv_tip.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Both flags come from forceUpgrade: 0 allows touch-outside and back cancel, and any
            // other value blocks both. Example: forceUpgrade 2 gives setCancelable(false) here,
            // while isCancelable() still returns true.
            dialog.setCanceledOnTouchOutside(forceUpgrade == 0);
            dialog.setCancelable(forceUpgrade != 0 ? false:true);

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "0033be026f124767296d43f911879ed1");
                    if (proxy != null) {
                        return;
                    }
                    // The listener runs before any dismissal, so it is told about the confirm even
                    // when urlType keeps the dialog open.
                    if (dialogNewListener != null) {
                        dialogNewListener.clickConfirm();
                    }
                    if (urlType == 1) {
                        // The state-loss variant avoids the exception that a plain dismiss throws
                        // once the activity has saved its state.
                        dismissAllowingStateLoss();
                    }
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "5ad81c686bae38ee5f08002964c08dd1");
                    if (proxy != null) {
                        return;
                    }
                    if (dialogNewListener != null) {
                        dialogNewListener.clickCancel();
                    }
                    // Cancel always dismisses. Finishing the activity comes after that, and only
                    // for forceUpgrade 1.
                    dismissAllowingStateLoss();
                    if (forceUpgrade == 1) {
                        activity.finish();
                    }
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                //监听返回键，主动取消dialog
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult proxy =  PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, "93a023c537a01942363beb1e3507a74e");
                    if (proxy != null) {
                        return (boolean)proxy.result;
                    }
                    // The back key is consumed for every forceUpgrade value, so a forced dialog
                    // cannot be backed out of. Only with 0 does the listener get clickCancel and
                    // the dialog close. Other keys return false and keep their default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        if(forceUpgrade == 0) {
                            if (dialogNewListener != null) {
                                dialogNewListener.clickCancel();
                            }
                            dismissAllowingStateLoss();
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
        return null;

    }

    /**
     * 仅在特定设备且系统版本为 Android 10 时，配置变化后需要重新显示弹窗
     * @return 是否需要重新显示弹窗
     */
    public boolean needToReShowDialogDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9bb31f7ace61616b0e5f6717dc4151eb");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // Both checks must pass: the DeviceUtils device check, and an API level of exactly 29 (Q).
        // Any other level returns false.
        if (DeviceUtils.isXiaomiDevice() && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            return true;
        }
        return false;
    }

    /**
     * Acts only on devices accepted by needToReShowDialogDevice, and only when the new orientation
     * is portrait or landscape; ORIENTATION_UNDEFINED leaves the dialog as it is. It dismisses
     * this fragment, then shows a new one through DialogUtils.showCheckDialog with the same
     * values. Failures are logged, not thrown.
     */
    public void ReshowDialog(Configuration newConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, "2a167877be21fe54194a8c63a8f7f985");
        if (proxy != null) {
            return;
        }
        if (needToReShowDialogDevice()) {
            try {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The old fragment is removed before the new one is added. The new one gets
                    // this instance's listener, which is null if this instance was itself
                    // recreated.
                    dismissAllowingStateLoss();
                    DialogUtils.showCheckDialog(activity, forceUpgrade, urlType, updateTitle, updateTips, dialogNewListener, fragmentTag);
                }
            } catch (Throwable e) {
                Log.i(TAG, "check dialog onConfigurationChanged force reshow failed " + e);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, "db88ee193f6411c3f03bb35e5f87c420");
        if (proxy != null) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Runs after the framework has applied the new configuration. ReshowDialog decides from
        // newConfig whether anything more happens.
        ReshowDialog(newConfig);
    }

    /**
     * Compares with 1 only, while the Dialog flags in onCreateDialog treat every nonzero
     * forceUpgrade as forced.
     */
    @Override
    public boolean isCancelable() {
        //对于强制升级不允许取消dialog
        return forceUpgrade != 1;
    }

    /**
     * Restores the plain values written by onSaveInstanceState. The activity and listener are not
     * in the Bundle: the activity is filled in later by onCreateDialog, and the listener stays
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ff497e86d6affb30cfda7e7d39958e7a");
        if (proxy != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, so the constructor values are kept. A missing int
        // key reads as 0, which is the non-forced case.
        if (savedInstanceState != null) {
            forceUpgrade = savedInstanceState.getInt("forceUpgrade");
            urlType = savedInstanceState.getInt("urlType");
            updateTitle = savedInstanceState.getString("updateTitle");
            updateTips = savedInstanceState.getString("updateTips");
            fragmentTag = savedInstanceState.getString("fragmentTag");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("forceUpgrade", forceUpgrade);
        outState.putInt("urlType", urlType);
        outState.putString("updateTitle", updateTitle);
        outState.putString("updateTips", updateTips);
        outState.putString("fragmentTag", fragmentTag);
    }

    @Override
    public void onStart() {
        // Apart from the PatchProxy check, onStart, onResume and onDismiss only call the framework
        // method.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "3a89f120157b3bd0dc694650c6e8c7d5");
        if (proxy != null) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "73978613c80a8fd5bd461c0c2033e026");
        if (proxy != null) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, "6b0d7df9a3acb8955c331cdfb2953366");
        if (proxy != null) {
            return;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager,tag}, this, changeQuickRedirect, false, "38541b059062882d4c759f49b968fc32");
        if (proxy != null) {
            return;
        }
        try {
            // If the normal show throws, for example because the manager has already saved its
            // state, the catch adds the fragment in its own transaction and commits it with
            // commitAllowingStateLoss.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "check dialog onConfigurationChanged show fail");
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this,tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "83b418662f15e245415938abac1ae040");
        if (proxy != null) {
            return;
        }
        super.onDestroyView();
        // Clears the holder for every instance, so a later rebuild with no activity falls back to
        // ActivityUtils.getCurrentActivity().
        activityHolder = null;
    }
}
