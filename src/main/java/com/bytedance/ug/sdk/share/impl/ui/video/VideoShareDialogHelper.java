/*
 * Drives a guide token dialog for video content, in the same pattern as NormalShareDialogHelper
 * but with a VideoPanel. The constructor passes the content and a callback to the panel through
 * showContent. showDialog shows it and reports a SHOW event. A confirm runs VideoShareHelper2 on
 * the content and reports a click. A cancel reports a dismiss and the elapsed time only when no
 * confirm came before it.
 */
package com.bytedance.ug.sdk.share.impl.ui.video;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareEventType;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.entity.ShareTokenType;
import com.bytedance.ug.sdk.share.api.ui.VideoPanel;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;
import com.bytedance.ug.sdk.share.impl.helper.VideoShareHelper2;
import com.bytedance.ug.sdk.share.impl.model.ShareContentType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class VideoShareDialogHelper {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so the helper does not keep the activity alive. dismissDialog and showDialog
     * stop when it has been collected.
     */
    private WeakReference<Activity> activityRef;
    private VideoPanel dialog;

    private ShareContent2 shareData;
    /**
     * Once onResult sets this, it stays true for the helper's lifetime, so any later onCancel
     * reports nothing.
     */
    private boolean confirmed;
    private VideoPanel.VideoPanelCallback dialogListener;

    public VideoShareDialogHelper(Activity activity, ShareContent2 shareData, VideoPanel dialog) {
        this.dialog = dialog;
        this.shareData = shareData;
        this.activityRef = new WeakReference<Activity>(activity);

        this.dialogListener = new VideoPanel.VideoPanelCallback() {

            @Override
            public void onResult(boolean dismiss) {
                // Set before dismissDialog so a later onCancel counts as confirmed and reports no
                // cancel.
                confirmed = true;
                // Unlike the text dialog, this path does not check the activity. Result code 10014
                // is reported only when handleVideoShare returns false.
                if (!(new VideoShareHelper2()).handleVideoShare(shareData)) {
                    ShareResult.report(10014, shareData);
                }
                // shareData must not be null here, unlike in onCancel.
                if (shareData.getEventCallback() != null) {
                    shareData.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_GUIDE, ShareEventType.CLICK,
                            ShareContentType.VIDEO, shareData);
                }
                ShareEventTracker.sendTokenDialogClickEvent(shareData, "lead_share", "submit");
                if (dismiss) {
                    // The dialog is dismissed only when the panel asks for it. Otherwise the panel
                    // stays open after the share starts.
                    dismissDialog();
                }
            }

            @Override
            public void onCancel() {
                if (!confirmed) {
                    ShareEventTracker.sendTokenDialogClickEvent(shareData, "lead_share", "cancel");
                    if (null != shareData && shareData.getEventCallback() != null) {
                        shareData.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_GUIDE, ShareEventType.DISMISS,
                                ShareContentType.VIDEO, shareData);
                    }
                    // Elapsed time is now minus the shared ShareEventReporter.startTime, sent
                    // under code 2.
                    ShareEventReporter.reportDuration(2, System.currentTimeMillis() - ShareEventReporter.startTime);
                }
            }
        };

        // With a null panel, no callback is attached, so confirm and cancel are never reported.
        if (null != this.dialog) {
            this.dialog.showContent(this.shareData, dialogListener);
        }
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e5ed0b896d82320e7193d09343fd3799") != null) {
            return;
        }
        Activity activity = activityRef.get();
        // A missing or finishing activity leaves the panel untouched.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            try {
                // Throwables from dismiss are swallowed so the caller carries on.
                dialog.dismiss();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f704ae3b29263a4c64d7b9029fc8b6e3") != null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The tracker and SHOW callback run even when the panel is null, as long as the activity
        // is still alive.
        if (null != dialog) {
            dialog.show();
        }
        ShareEventTracker.sendTokenDialogShowEvent(shareData, "lead_share");
        if (shareData.getEventCallback() != null) {
            shareData.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_GUIDE, ShareEventType.SHOW,
                    ShareContentType.VIDEO, shareData);
        }
    }

}
