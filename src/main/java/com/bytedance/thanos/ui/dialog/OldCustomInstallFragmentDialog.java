/*
 * Shows the install-step dialog: the caller's title and tips, the cancel button hidden, and a
 * background image that DialogBackgroundCache returns for the activity. Confirm always notifies
 * the listener but closes the dialog only when forceUpgrade is 0; the back key does the same with
 * clickCancel. The background is applied both when the dialog is built and again in onStart. A
 * configuration change whose orientation is portrait or landscape dismisses this fragment and
 * shows a new one through DialogUtils.showInstallDialog. The texts and tag survive recreation
 * through the Bundle, and the activity comes from the instance, a static holder or ActivityUtils.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.util.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OldCustomInstallFragmentDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared by all instances of this class; set by the constructor, read when an
     * instance has no activity, and cleared in onDestroyView.
     */
    private static Activity activityHolder;
    private Activity activity;
    private String TAG = "OldCustomInstallFragmentDialog";
    /**
     * A value of 0 lets touch-outside, back key and confirm close the dialog. A value of 1 blocks
     * all three and makes isCancelable false. Other nonzero values block them too, but
     * isCancelable stays true.
     */
    private int forceUpgrade;
    private String updateTitle;
    private String updateTips;
    private DialogClickListener dialogNewListener;
    /**
     * Used only to pass to DialogUtils.showInstallDialog when the dialog is re-shown.
     */
    private String fragmentTag;

    public OldCustomInstallFragmentDialog() {}

    /**
     * Also stores the activity in the static holder, where an instance rebuilt without one can
     * find it.
     */
    public OldCustomInstallFragmentDialog(Activity activity, int forceUpgrade, String updateTitle, String updateTips, DialogClickListener dialogNewListener, String fragmentTag) {
        this.activity = activity;
        activityHolder = activity;
        this.forceUpgrade = forceUpgrade;
        this.updateTitle = updateTitle;
        this.updateTips = updateTips;
        this.dialogNewListener = dialogNewListener;
        this.fragmentTag = fragmentTag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "310a0afe4e9807cecdececeb1571faa8");
        if (proxy != null) {
            return (Dialog) proxy.result;
        }
        try {
            // The same fallback order as the other dialogs: the instance field, then the static
            // holder, then the activity returned by ActivityUtils.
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
            ImageView background_image = dialog.findViewById(R.id.background_image);

            tvTitle.setText(updateTitle);
            tvTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_tip.setText(updateTips);
            tv_tip.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The view is checked for null, so a layout without background_image simply keeps its
            // look.
            if (background_image != null && activity != null) {
                background_image.setBackground(DialogBackgroundCache.getBackground(activity));
            }
            dialog.setCanceledOnTouchOutside(forceUpgrade == 0);
            dialog.setCancelable(forceUpgrade != 0 ? false:true);
            tv_cancel.setVisibility(View.GONE);

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "921106b532452927561d45fe1f47f81d");
                    if (proxy != null) {
                        return;
                    }
                    if (dialogNewListener != null) {
                        dialogNewListener.clickConfirm();
                    }
                    // In forced mode the dialog stays on screen after confirm, so the listener's
                    // action runs with the dialog still visible.
                    if(forceUpgrade == 0) {
                        dismissAllowingStateLoss();
                    }
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                //监听返回键，主动取消dialog
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, "49717e0659ba719ac4e6d31c28c961a9");
                    if (proxy != null) {
                        return (boolean)proxy.result;
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        // The back key is consumed for every value. Only the non-forced case
                        // reports clickCancel and closes the dialog.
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
            // Any failure while building the dialog is printed and the method returns null.
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public void onStart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "539d5f289f522bb8f1fd115bd13c555e");
        if (proxy != null) {
            return;
        }
        super.onStart();
        // The background is set again after the framework has started the dialog. A failure here,
        // such as a null dialog, is printed and ignored.
        try {
            ImageView background_image = getDialog().findViewById(R.id.background_image);
            if (background_image != null && activity != null) {
                background_image.setBackground(DialogBackgroundCache.getBackground(activity));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no device check here, unlike the check dialog. Any configuration change that leaves
     * the orientation at portrait or landscape triggers a re-show, including one that does not
     * rotate the screen, such as a font scale change.
     */
    public void ReshowDialog(Configuration newConfig){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, "35d03b33f852217227aa1a41e2de92dd");
        if (proxy != null) {
            return;
        }
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dismissAllowingStateLoss();
                // The new dialog gets the current forceUpgrade, texts, listener and tag. Failures
                // are logged below and the old fragment may already be gone.
                DialogUtils.showInstallDialog(activity, forceUpgrade, updateTitle, updateTips, dialogNewListener, fragmentTag);
            }
        } catch (Throwable e) {
            Log.i(TAG, "check dialog onConfigurationChanged force reshow failed " + e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, "0e9cbbf0a411d975e44369bc522dfc78");
        if (proxy != null) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        //屏幕方向变化后重新显示弹窗
        ReshowDialog(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5ec8ab1c269cdc8d4ba86e4b1ca7e466");
        if (proxy != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The texts come back after a rebuild. forceUpgrade does not: the listener cannot be
        // saved, and a forced dialog without it could never be left.
        if (savedInstanceState != null) {
            // Passing the field as the default keeps the constructor's value when a key is absent
            // from the Bundle.
            updateTitle = savedInstanceState.getString("updateTitle", updateTitle);
            updateTips = savedInstanceState.getString("updateTips", updateTips);
            fragmentTag = savedInstanceState.getString("fragmentTag", fragmentTag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the three strings are written, under the keys that onCreate reads back.
        outState.putString("updateTitle", updateTitle);
        outState.putString("updateTips", updateTips);
        outState.putString("fragmentTag", fragmentTag);
    }

    @Override
    public void onResume() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "cf5e95215ba31050207ba63cab2e0dcf");
        if (proxy != null) {
            return;
        }
        super.onResume();
    }

    /**
     * Compares with 1 only, while the Dialog flags in onCreateDialog treat every nonzero value as
     * forced.
     */
    @Override
    public boolean isCancelable() {
        //对于强制升级不允许取消dialog
        return forceUpgrade != 1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager,tag}, this, changeQuickRedirect, false, "46bcad80931c6aa4e538041a26c11337");
        if (proxy != null) {
            return;
        }
        try {
            // If the normal show throws, the fragment is added in its own transaction and
            // committed with commitAllowingStateLoss, so it can still appear after state has been
            // saved.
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "55c374cf1e7a04e96a498bcceb85d2f5");
        if (proxy != null) {
            return;
        }
        super.onDestroyView();
        // Clears the holder for every instance, so a later rebuild with no activity falls back to
        // ActivityUtils.getCurrentActivity().
        activityHolder = null;
    }
}
