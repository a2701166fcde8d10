/*
 * Drives a panel that offers a share token: the constructor gives the panel the content and a
 * callback, showDialog displays it and reports the show, and dismissDialog closes it. On
 * confirmation the callback copies the token, opens the app for the content's share channel and
 * notifies a result, then reports the click to the content's event callback and the tracker. The
 * confirmed flag lets onCancel report a cancel, a dismiss event and an elapsed duration only when
 * no result came first. The constructor reads the token info at once, so shareModel must be
 * non-null.
 */
package com.bytedance.ug.sdk.share.impl.ui.sharetoken;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareEventType;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.entity.ShareTokenInfo;
import com.bytedance.ug.sdk.share.api.entity.ShareTokenType;
import com.bytedance.ug.sdk.share.api.ui.ImagePanel;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;
import com.bytedance.ug.sdk.share.impl.model.ShareContentType;
import com.bytedance.ug.sdk.share.impl.utils.ClipboardUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;
import com.bytedance.ug.sdk.share.impl.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;

public class ShareTokenDialogController {
    private WeakReference<Activity> activityRef;
    private ShareContent2 shareModel;
    private ShareTokenInfo tokenInfo;
    private ImagePanel dialog;
    private boolean confirmed;
    private ImagePanel.ImagePanelCallback dialogListener;

    public ShareTokenDialogController(Activity activity, ShareContent2 shareModel, ImagePanel dialog) {
        this.dialog = dialog;
        this.shareModel = shareModel;
        this.tokenInfo = shareModel.getTokenInfo();
        this.activityRef = new WeakReference<>(activity);
        this.dialogListener = new ImagePanel.ImagePanelCallback() {
            @Override
            public void onResult(boolean success) {
                // Set first so any onCancel that follows this result reports nothing.
                confirmed = true;
                String token = tokenInfo.getToken();
                // With an empty token nothing is copied or opened and no result is notified, yet
                // the click is still reported below.
                if (!TextUtils.isEmpty(token)) {
                    copyText(activityRef.get(), token);
                    ShareResult.notifyResult(10000, shareModel);
                }

                if (shareModel.getEventCallback() != null) {
                    shareModel.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.CLICK, ShareContentType.TEXT, shareModel);
                }

                ShareEventTracker.sendTokenDialogClickEvent(shareModel, "go_share", "submit");

                // The panel is closed only when it reports success; otherwise it stays open after
                // the click is recorded.
                if (success) {
                    dismissDialog();
                }
            }

            @Override
            public void onCancel() {
                if (!confirmed) {
                    ShareEventTracker.sendTokenDialogClickEvent(shareModel, "go_share", "cancel");
                }
                if (shareModel != null && shareModel.getEventCallback() != null) {
                    if (!confirmed) {
                        shareModel.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.DISMISS, ShareContentType.TEXT, shareModel);
                    }
                }
                if (!confirmed) {
                    // Elapsed milliseconds since the shared ShareEventReporter.startTime; a start
                    // of 1000 and a cancel at 4500 report 3500.
                    ShareEventReporter.reportDuration(2,
                            System.currentTimeMillis() - ShareEventReporter.startTime);
                }
            }
        };

        if (this.dialog != null) {
            this.dialog.showContent(this.shareModel, this.dialogListener);
        }
    }

    public void dismissDialog() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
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
            // The show event and SHOW callback fire even for a null panel; a collected or
            // finishing activity skips all of it.
            if (dialog != null) {
                this.dialog.show();
            }
            ShareEventTracker.sendTokenDialogShowEvent(this.shareModel, "go_share");

            if (this.shareModel.getEventCallback() != null) {
                this.shareModel.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.SHOW, ShareContentType.TEXT, this.shareModel);
            }

        }
    }

    private void copyText(Context context, String text) {
        // Without a context nothing is copied, stored or opened, though the caller still notifies
        // the result.
        if (context == null) {
            return;
        }
        ClipboardUtils.setClipboardText(context, "", text);
        // The copied text is also kept in shared preferences under user_copy_content.
        SharedPrefUtils.getInstance().putString("user_copy_content", text);
        ShareUtils.openShareApp(context, shareModel.getShareChannel());
    }
}
