/*
 * Drives a recognition panel for shared content: the constructor gives the panel the content and a
 * callback, showDialog displays it and reports the show, and dismissDialog closes it. The callback
 * maps each click type to a tracking label, forwards the action to ShareConfig, and for the two
 * detail clicks opens a URL taken from the content. The actionTaken flag links the callback's two
 * methods, so a cancel is not reported once a result has arrived.
 */
package com.bytedance.ug.sdk.share.impl.ui.recognize;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareClickType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent3;
import com.bytedance.ug.sdk.share.api.ui.SharePanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;

import java.lang.ref.WeakReference;

public class RecognizeDialogController {
    /**
     * Held weakly so the controller does not keep a finished activity alive; each use re-reads it
     * and may get null.
     */
    private WeakReference<Activity> activityRef;
    private ShareContent3 shareContent;
    private SharePanel dialog;
    private boolean actionTaken;
    private SharePanel.SharePanelCallback dialogListener;

    public RecognizeDialogController(Activity activity, ShareContent3 shareContent, SharePanel dialog) {
        this.dialog = dialog;
        this.shareContent = shareContent;
        this.activityRef = new WeakReference<>(activity);
        this.dialogListener = new SharePanel.SharePanelCallback() {
            @Override
            public void onResult(boolean result, ShareClickType clickType, ShareContent3 shareContent) {
                // Set before dismissDialog runs, so any later onCancel skips the cancel report.
                actionTaken = true;
                if (result) {
                    dismissDialog();
                }
                ShareConfig.getInstance().notifyDialogAction(dialog, clickType, RecognizeDialogController.this.shareContent);

                String url = null;
                // Only the two detail click types can yield a URL; close and all other types leave
                // it null, so nothing is opened. For example, a detail click on content with an
                // empty detail URL tracks "submit" but opens nothing.
                if (clickType == ShareClickType.CLICK_TYPE_DETAIL) {
                    if (RecognizeDialogController.this.shareContent != null) {
                        url = RecognizeDialogController.this.shareContent.getDetailUrl();
                    }
                    ShareEventTracker.sendRecognizeDialogClickEvent(RecognizeDialogController.this.shareContent, "submit");
                } else if (clickType == ShareClickType.CLICK_TYPE_USER_DETAIL) {
                    if (RecognizeDialogController.this.shareContent != null && RecognizeDialogController.this.shareContent.getUserInfo() != null) {
                        url = RecognizeDialogController.this.shareContent.getUserInfo().getProfileUrl();
                    }
                    ShareEventTracker.sendRecognizeDialogClickEvent(RecognizeDialogController.this.shareContent, "submit");
                } else if (clickType == ShareClickType.CLICK_TYPE_CLOSE) {
                    ShareEventTracker.sendRecognizeDialogClickEvent(RecognizeDialogController.this.shareContent, "close");
                } else {
                    ShareEventTracker.sendRecognizeDialogClickEvent(RecognizeDialogController.this.shareContent, "other");
                }
                // Opened only when the URL is non-empty and the activity still exists.
                if (!TextUtils.isEmpty(url)) {
                    Activity act = activityRef.get();
                    if (act != null) {
                        ShareConfig.getInstance().openShareUrl(act, url);
                    }
                }
            }

            @Override
            public void onCancel() {
                // With no content, neither the cancel event nor the dismiss notice is sent.
                if (shareContent != null && !actionTaken) {
                    ShareEventTracker.sendRecognizeDialogClickEvent(RecognizeDialogController.this.shareContent, "cancel");
                    ShareConfig.getInstance().notifyDialogDismissed(dialog, RecognizeDialogController.this.shareContent);
                }
            }
        };

        if (this.dialog != null) {
            this.dialog.showPanel(this.shareContent, this.dialogListener);
        }
    }

    public void dismissDialog() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // Closes only a panel that is showing; anything thrown by dismiss is swallowed.
            if (dialog != null && dialog.isShowing()) {
                try {
                    this.dialog.dismiss();
                } catch (Throwable e) {
                    //ignore
                }
            }
        }
    }

    public void showDialog() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // When ShareConfig handles this panel, show() is skipped here. The show event and
            // notifyDialogShown still go out, as they also do for a null panel.
            if (dialog != null && !ShareConfig.getInstance().shouldHandleDialog(dialog)) {
                dialog.show();
            }

            ShareEventTracker.sendRecognizeDialogShowEvent(shareContent);

            ShareConfig.getInstance().notifyDialogShown(dialog, shareContent);
        }
    }
}
