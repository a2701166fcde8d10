/*
 * Drives an image-share confirmation panel: the constructor fills the supplied ChannelPanel with
 * the share content and a callback, and show() then displays it and reports the show event.
 * Confirming marks the panel submitted, requests storage permission, and on grant saves the image
 * and hands it to the target channel. On failure it shows an error instead. Cancelling before any
 * confirmation reports a cancel event and a duration. Every method first passes its arguments to
 * PatchProxy and returns at once if that call gives a non-null result.
 */
package com.bytedance.ug.sdk.share.image.manager;

import android.app.Activity;

import com.bytedance.share_image_token.R;
import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback2;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.bytedance.ug.sdk.share.api.entity.ShareEventType;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.entity.ShareTokenType;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.ui.ChannelPanel;
import com.bytedance.ug.sdk.share.image.utils.ImageSaveUtils;
import com.bytedance.ug.sdk.share.image.utils.ShareImageConfig;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;
import com.bytedance.ug.sdk.share.impl.share.action.PanelShareAction;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ImageSharePanel {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held weakly so the panel does not keep the activity alive; each use re-reads it and must
     * cope with null.
     */
    private WeakReference<Activity> activityRef;

    private ChannelPanel dialog;

    private ShareContent2 shareContent;

    private ChannelPanel.ChannelPanelCallback dialogListener;

    /**
     * Set on the first confirm so a later onCancel skips the cancel reporting; it is never reset.
     */
    private boolean submitted;

    public ImageSharePanel(Activity activity, final ShareContent2 shareContent, ChannelPanel channelPanel) {
        this.dialog = channelPanel;
        this.shareContent = shareContent;
        activityRef = new WeakReference<>(activity);
        // The callback closes over the constructor's shareContent parameter, while the reporting
        // calls read the field; both refer to the same object.
        dialogListener = new ChannelPanel.ChannelPanelCallback() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResult(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "aa822b9c7860f4e725cef16bebb72ade") != null) {
                    return;
                }
                // Set before the permission request, so any cancel that follows, even while the
                // request is pending, is not counted as a cancel.
                submitted = true;
                final Activity activity = activityRef.get();
                // Both outcomes close the panel only when success is true; with false the panel
                // stays open after saving or after the error.
                ShareUtils.requestStoragePermission(activity, shareContent, new FileSaveCallback2() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onFailure(String path) {
                        if (PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, "b64737fe6123f58732605277cccb51bb") != null) {
                            return;
                        }
                        // Error code 10 and the save-failed text go to ShareErrorUtils; nothing is
                        // saved or shared on this path.
                        ShareErrorUtils.showError(activity, shareContent, 10, R.string.share_sdk_pic_save_failed);
                        if (success) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "cd9365832c619ab428a31e3173a6045e") != null) {
                            return;
                        }
                        saveImage();
                        if (success) {
                            dismiss();
                        }
                    }
                });
                // These reports run as soon as requestStoragePermission returns, whatever the
                // permission outcome.
                if (ImageSharePanel.this.shareContent.getEventCallback() != null) {
                    ImageSharePanel.this.shareContent.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.CLICK, com.bytedance.ug.sdk.share.impl.model.ShareContentType.IMAGE, ImageSharePanel.this.shareContent);
                }
                ShareEventTracker.sendTokenDialogClickEvent(ImageSharePanel.this.shareContent, "go_share", "submit");
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4024837548b15026b83460cade12d692") != null) {
                    return;
                }
                // The check ensures a confirmed panel that is later dismissed does not also report
                // a cancel.
                if (!submitted) {
                    ShareEventTracker.sendTokenDialogClickEvent(ImageSharePanel.this.shareContent, "go_share", "cancel");
                    if (ImageSharePanel.this.shareContent != null && ImageSharePanel.this.shareContent.getEventCallback() != null) {
                        ImageSharePanel.this.shareContent.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.DISMISS, com.bytedance.ug.sdk.share.impl.model.ShareContentType.IMAGE, ImageSharePanel.this.shareContent);
                    }

                    // The duration is in milliseconds since the shared startTime.
                    ShareEventReporter.reportDuration(2, System.currentTimeMillis() - ShareEventReporter.startTime);
                }
            }
        };

        if (dialog != null) {
            dialog.showContent(shareContent, dialogListener);
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "82c5d97112c5ae022e3a33ffe6ca9ec3") != null) {
            return;
        }
        Activity activity = activityRef.get();
        // Dismissing a dialog whose activity is gone or finishing is skipped; the isShowing check
        // makes repeated calls harmless.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Expects the constructor to have already called showContent. If the activity is gone, nothing
     * is shown and no show event is sent.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e42fba15781faf8a7dd5eb415f32055f") != null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        }

        ShareEventTracker.sendTokenDialogShowEvent(shareContent, "go_share");
        if (shareContent.getEventCallback() != null) {
            shareContent.getEventCallback().onTokenDialogEvent(ShareTokenType.TOKEN_NORMAL, ShareEventType.SHOW, com.bytedance.ug.sdk.share.impl.model.ShareContentType.IMAGE, shareContent);
        }
    }

    /**
     * Receives the activity already read in saveImage, so a cleared reference ends the flow here
     * without sharing.
     */
    private void shareViaChannel(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "0d5f97f3e0d0f1430ae7860bf3860690") != null) {
            return;
        }
        if (activity == null) {
            return;
        }
        SharePanelType panelType = shareContent.getPanelType();
        if (panelType == null) {
            return;
        }
        if (ShareImageConfig.isDirectShareEnabled()) {
            // These channels receive the image directly; others fall back to opening the channel
            switch (panelType) {
                case QQ:
                case WX:
                case WX_TIMELINE:
                    // The content type is switched to IMAGE before the direct share so
                    // PanelShareAction sends the picture itself. For example, a WX panel type with
                    // direct share enabled takes this branch, while any other type opens the
                    // channel app.
                    shareContent.setContentType(ShareContentType.IMAGE);
                    PanelShareAction.share(activity, shareContent.getPanelType(), shareContent);
                    break;
                default:
                    openSharePanel(activity);
                    break;
            }
        } else {
            openSharePanel(activity);
        }
    }

    /**
     * Opens the target channel's app without passing the image, then reports result code 10000 for
     * this content. It is used when direct sharing is off or the channel lacks direct support.
     */
    private void openSharePanel(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "6dcf13970a2a662eb697f1dafacdfda9") != null) {
            return;
        }
        ShareUtils.openShareChannel(activity, shareContent.getPanelType());
        ShareResult.notifyResult(10000, shareContent);
    }

    private void saveImage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c327468e882207fba48ea3f151ae7d04") != null) {
            return;
        }
        // Without an image, neither saving nor channel sharing happens, so confirming only closes
        // the panel.
        if (shareContent.getImage() == null) {
            return;
        }

        Activity activity = activityRef.get();

        // The saved-to-album toast (code 11) is shown only when direct share is off, because in
        // that case the user must pick the saved picture in the opened app.
        if (ImageSaveUtils.saveToAlbum(activity, shareContent)) {

            if (!ShareImageConfig.isDirectShareEnabled()) {
                ShareConfig.getInstance().showToast(activity, shareContent, 11, R.string.share_sdk_pic_had_saved_to_album);
            }

        }

        // Runs whether or not saving to the album succeeded.
        shareViaChannel(activity);
    }

}
