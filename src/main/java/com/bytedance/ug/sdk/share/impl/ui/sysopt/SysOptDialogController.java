/*
 * Drives a panel that offers a share token together with a list of image URIs: the constructor
 * gives the panel the content, the URIs and a callback, showDialog displays it and reports the
 * show, and dismissDialog closes it. On confirmation the callback copies the token, stores it
 * under user_copy_content and passes the channel, content and the panel's returned URIs to
 * PanelShareAction, then reports the click. The confirmed flag lets onCancel report a cancel, a
 * dismiss event and an elapsed duration only when no result came first. The constructor reads the
 * token info at once, so shareModel must be non-null.
 */
package com.bytedance.ug.sdk.share.impl.ui.sysopt;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareEventType;
import com.bytedance.ug.sdk.share.api.entity.ShareTokenInfo;
import com.bytedance.ug.sdk.share.api.entity.ShareTokenType;
import com.bytedance.ug.sdk.share.api.ui.MultiMediaPanel;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;
import com.bytedance.ug.sdk.share.impl.model.ShareContentType;
import com.bytedance.ug.sdk.share.impl.share.action.PanelShareAction;
import com.bytedance.ug.sdk.share.impl.utils.ClipboardUtils;
import com.bytedance.ug.sdk.share.impl.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SysOptDialogController {
    private WeakReference<Activity> activityRef;
    private ShareContent2 shareModel;
    private ShareTokenInfo tokenInfo;
    private MultiMediaPanel dialog;
    private boolean confirmed;
    private MultiMediaPanel.MultiMediaPanelCallback dialogListener;

    /**
     * imagePaths is only handed to the panel; the share itself uses the list the panel returns in
     * onResult.
     */
    public SysOptDialogController(Activity activity, ShareContent2 shareModel, ArrayList<Uri> imagePaths, MultiMediaPanel dialog) {
        this.dialog = dialog;
        this.shareModel = shareModel;
        this.tokenInfo = shareModel.getTokenInfo();
        this.activityRef = new WeakReference<>(activity);
        this.dialogListener = new MultiMediaPanel.MultiMediaPanelCallback() {
            @Override
            public void onResult(boolean success, ArrayList<Uri> imagePaths1) {
                // Set first so any onCancel that follows this result reports nothing, even when
                // the early return below is taken.
                confirmed = true;
                String token = tokenInfo.getToken();
                if (!TextUtils.isEmpty(token)) {
                    Activity act = activityRef.get();
                    // If the activity is gone, the click ends here: no copy, share, event
                    // callback, tracking or dismiss.
                    if (act == null) {
                        return;
                    }
                    ClipboardUtils.setClipboardText(act, "", token);
                    SharedPrefUtils.getInstance().putString("user_copy_content", token);
                    PanelShareAction.share(act, shareModel.getShareChannel(), shareModel, imagePaths1);
                }

                // Reached with an empty token too, so the click is reported even when nothing was
                // shared.
                if (shareModel.getEventCallback() != null) {
                    shareModel.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.CLICK, ShareContentType.TEXT_SYS_OPT, shareModel);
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
                        shareModel.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.DISMISS, ShareContentType.TEXT_SYS_OPT, shareModel);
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
            this.dialog.showContent(this.shareModel, imagePaths, this.dialogListener);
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
            // The show event and SHOW callback fire even for a null panel; a collected or
            // finishing activity skips all of it.
            if (dialog != null) {
                this.dialog.show();
            }
            ShareEventTracker.sendTokenDialogShowEvent(this.shareModel, "go_share");

            if (this.shareModel.getEventCallback() != null) {
                this.shareModel.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.SHOW, ShareContentType.TEXT_SYS_OPT, this.shareModel);
            }

        }
    }
}
