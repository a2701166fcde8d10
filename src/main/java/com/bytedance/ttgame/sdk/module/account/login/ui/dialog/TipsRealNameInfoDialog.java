/*
 * Shows a dialog with a user's real name and identity number, and logs its page view and close
 * click under a business id. create builds the dialog, inflates the content and wires the close
 * button; onStart logs the view, and the close handler logs the click and dismisses. The business
 * id is a static field, so every instance logs with the value given to the most recent
 * three-argument constructor. Showing sets a window flag only for the length of the show call,
 * then applies the settings of applyImmersiveMode and applies them again on every system UI
 * visibility change. Every method first asks PatchProxy and skips its own body when that returns a
 * result.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.account.toutiao.AccountEventLogger;
import gsdk.impl.account.toutiao.AccountResponseManager;
import gsdk.impl.account.toutiao.RealNameRequest;

public class TipsRealNameInfoDialog extends LifecycleDialog {
    /**
     * Each method passes its arguments to PatchProxy with this field; a non-null result makes the
     * method skip its body, or return that result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String verifiedEventName = "usercenter_real_name_has_verified";
    /**
     * Static, so shared by all instances; the one-argument constructor leaves it at the last
     * stored value, which starts at 0.
     */
    private static int bizId;

    public TipsRealNameInfoDialog(Activity activity) {
        super(activity);
    }

    public TipsRealNameInfoDialog(Activity activity, int theme, int bizId) {
        super(activity, theme);
        // Stored as passed: create(..., 2) logs events with 2.
        TipsRealNameInfoDialog.bizId = bizId;
    }

    @Override
    protected void onStart() {
        // A non-null proxy result skips the whole start, including super.onStart().
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "86ef48ff46817705273693410d44f7ee") != null) {
            return;
        }
        super.onStart();
        // Runs on each start, so showing the same dialog again logs another page view.
        AccountEventLogger.logPageView(bizId, verifiedEventName, AccountResponseManager.getInstance().getCurrentUserInfo().getUserType());
    }

    @Override
    public int getRootResId() {
        return R.id.gsdk_base_dialog_background;
    }

    /**
     * Returns the dialog unshown; the caller must still call showLifecycleDialog.
     */
    public static TipsRealNameInfoDialog create(Activity activity, RealNameRequest info, int bizId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, info, new Integer(bizId)}, null, changeQuickRedirect, true, "1b7f408f0c597c77a5f518569db44a7f");
        if (result != null) {
            return (TipsRealNameInfoDialog) result.result;
        }
        final TipsRealNameInfoDialog dialog = new TipsRealNameInfoDialog(activity, R.style.lifecycle_dialog, bizId);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_realname_info, null);
        // If inflation yields null, the dialog comes back with no content view and no close
        // listener.
        if (contentView != null) {
            TextView tvName = contentView.findViewById(R.id.tv_name);
            TextView tvId = contentView.findViewById(R.id.tv_id);
            ImageView imgClose = contentView.findViewById(R.id.img_close);
            // With a null info, the name and id views keep whatever text the layout gives them.
            if (info != null) {
                tvId.setText(info.identityNumber);
                tvName.setText(info.realName);
            }
            // The lambda captures this final dialog, so a tap dismisses exactly this instance.
            imgClose.setOnClickListener(view -> onCloseClick(dialog, view));
            dialog.setContextViewForAnimation(contentView);
            dialog.setContentView(contentView);
        }
        return dialog;
    }

    private static void onCloseClick(TipsRealNameInfoDialog dialog, View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, null, changeQuickRedirect, true, "247502198ef60edce646116561245714") == null) {
            // Logs before dismissing, using the static bizId shared by all instances.
            AccountEventLogger.logButtonClick(bizId, verifiedEventName, "close", AccountResponseManager.getInstance().getCurrentUserInfo().getUserType());
            dialog.dismissLifecycleDialog();
        }
    }

    @Override
    public void showLifecycleDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "64bf97720f734b2d417cc3c132e338bc") == null) {
            try {
                // The flag is set before the show and cleared in finally, so it never outlasts
                // this call, even when showing throws.
                getWindow().setFlags(8, 8);
                super.showLifecycleDialog();
                // Applied after the show call, then applied again by the listener below whenever
                // system UI visibility changes, so the settings come back after the system alters
                // them.
                applyImmersiveMode();
                getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnSystemUiVisibilityChangeListener
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "364803c6d959ff2c5b4c16b79eb32d7c") == null) {
                            TipsRealNameInfoDialog.this.applyImmersiveMode();
                        }
                    }
                });
            } catch (Exception e) {
                // Failures while showing are only logged; the caller is not told and the dialog
                // may stay unshown.
                LoginLogger.e("gsdk_account", "TipsRealNameInfoDialog: " + e.getMessage());
            } finally {
                getWindow().clearFlags(8);
            }
        }
    }

    private void applyImmersiveMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "09ff825935ba6e765e537c1c233e69ce") == null) {
            // Both the window flag and the decor visibility bits are set in full on each call, so
            // repeated calls leave the same state.
            getWindow().setFlags(1024, 1024);
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
