/*
 * Drives a text token dialog for shared content. The constructor keeps the dialog, content and a
 * weak activity reference, and builds a callback that it passes to the dialog through showContent.
 * showDialog shows the dialog and reports a SHOW event. A confirm opens the share channel, reports
 * a click and may dismiss the dialog. A cancel reports a dismiss and the elapsed time only if no
 * confirm came first.
 */
package com.bytedance.ug.sdk.share.impl.ui.video;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareEventType;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.entity.ShareTokenType;
import com.bytedance.ug.sdk.share.api.ui.TextPanel;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;
import com.bytedance.ug.sdk.share.impl.model.ShareContentType;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class NormalShareDialogHelper {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The weak reference keeps the helper from holding the activity alive, so each use checks
     * get() for null.
     */
    private WeakReference<Activity> activityRef;
    private TextPanel dialog;

    private ShareContent2 shareData;
    /**
     * Set only by onResult and never reset, so every onCancel after a confirm is silent.
     */
    private boolean confirmed;
    private TextPanel.TextPanelCallback dialogListener;

    public NormalShareDialogHelper(final Activity activity, final ShareContent2 shareData, TextPanel dialog) {
        this.dialog = dialog;
        this.shareData = shareData;
        this.activityRef = new WeakReference<Activity>(activity);

        this.dialogListener = new TextPanel.TextPanelCallback() {

            @Override
            public void onResult(boolean dismiss) {
                // Set before dismissDialog so a later onCancel counts as confirmed and reports no
                // cancel.
                confirmed = true;
                // If the activity has been collected, the channel is not opened and no result is
                // reported, but the click event and tracker still fire.
                Activity activity = activityRef.get();
                if (null != activity) {
                    ShareUtils.openShareChannel(activity, shareData.getShareChannel());
                    ShareResult.report(10000, shareData);
                }
                // shareData must not be null here, unlike in onCancel.
                if (shareData.getEventCallback() != null) {
                    shareData.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.CLICK,
                            ShareContentType.VIDEO, shareData);
                }
                ShareEventTracker.sendTokenDialogClickEvent(shareData, "go_share", "submit");
                if (dismiss) {
                    dismissDialog();
                }
            }

            @Override
            public void onCancel() {
                if (!confirmed) {
                    ShareEventTracker.sendTokenDialogClickEvent(shareData, "go_share", "cancel");
                    if (null != shareData && shareData.getEventCallback() != null) {
                        shareData.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.DISMISS,
                                ShareContentType.VIDEO, shareData);
                    }
                    // The elapsed time is measured from the shared ShareEventReporter.startTime.
                    // For example, a start of 1000 and a now of 4500 report 3500 under code 2.
                    ShareEventReporter.reportDuration(2, System.currentTimeMillis() - ShareEventReporter.startTime);
                }
            }
        };

        // Without a dialog, the callback is never attached, so neither onResult nor onCancel can
        // run.
        if (null != this.dialog) {
            this.dialog.showContent(this.shareData, dialogListener);
        }
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f4345e548d0ca8ff43aa8340fb4afb1f") != null) {
            return;
        }
        Activity activity = activityRef.get();
        // Nothing is dismissed once the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            // Any Throwable from dismiss is swallowed, so onResult completes even if the dialog
            // cannot be closed.
            try {
                dialog.dismiss();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0d000aadddefc64e3e9772a56d705aaa") != null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The show event and callback still fire when the dialog is null, but not when the
        // activity is gone.
        if (null != dialog) {
            dialog.show();
        }
        ShareEventTracker.sendTokenDialogShowEvent(shareData, "go_share");
        if (shareData.getEventCallback() != null) {
            shareData.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.SHOW,
                    ShareContentType.VIDEO, shareData);
        }
    }

}
