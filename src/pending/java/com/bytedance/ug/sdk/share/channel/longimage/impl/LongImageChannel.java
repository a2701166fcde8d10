/*
 * Shows the long-image share panel for content that carries a LongImageShareModel. canShare needs
 * the content and a current activity. If a bitmap is already present it opens the panel at once.
 * If there is only an image URL, it shows a delayed loading dialog, downloads the bitmap, and
 * opens the panel on the main thread once the bitmap arrives. shareLongImage turns the model's
 * panel description into a built SharePanelInfo, picks either the supplied SharePanel or
 * ShareConfig's default preview panel, shows it through LongImagePanel, and reports success or
 * failure with the elapsed milliseconds.
 */
package com.bytedance.ug.sdk.share.channel.longimage.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.BitmapCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareModel;
import com.bytedance.ug.sdk.share.api.panel.SharePanelInfo;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.channel.longimage.model.LongImageShareModel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.share.BaseShareHandler;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;
import com.bytedance.ug.sdk.share.impl.utils.DialogDelayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class LongImageChannel extends BaseShareHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LongImageChannel(Context context) {
        super(context);
    }

    @Override
    public boolean canShare(final ShareContent2 shareContent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "faad8a2677a754ce2d8896aad85b49fa");
        if (patchProxyResult != null) {
            return (Boolean)patchProxyResult.result;
        }
        // Recorded before the null check, so a null content also clears the inherited field.
        this.shareContent = shareContent;

        if (shareContent == null) {
            return false;
        }

        // Read once here; the download path keeps only a weak reference to it, so a pending
        // download does not hold the activity.
        final Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }

        //本地已经有图片的分享
        if (shareContent.getBitmap() != null) {
            shareLongImage(activity, shareContent);
            return true;
        }

        //网络下载图片的分享，先显示loading
        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            // The loading dialog is dismissed in both download callbacks. On failure nothing else
            // happens, so no panel appears and no result is sent.
            DialogDelayer.showDialogDelayed(shareContent);

            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            ShareConfig.getInstance().loadImage(shareContent.getImageUrl(), new BitmapCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(final Bitmap bitmap) {
                    //图片下载成功，关闭loading
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "08c7fc58813bae1a56fc8b398fb15a1f") != null) {
                        return;
                    }
                    DialogDelayer.dismissDialog();
                    // The panel is built and shown on the main looper, whatever thread the
                    // download callback arrives on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7d5305b669d2e14a4b1fb1583098d39e") != null) {
                                return;
                            }
                            // A recycled bitmap, or an activity that has been collected since the
                            // download began, drops the share without notice.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                Activity act = activityRef.get();
                                if (act == null) {
                                    return;
                                }
                                if (shareContent != null) {
                                    shareContent.setBitmap(bitmap);
                                    shareLongImage(act, shareContent);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4dd6131079c019a2811550c5f1320beb") != null) {
                        return;
                    }
                    DialogDelayer.dismissDialog();
                }
            });

            // True here means the download was started, not that the panel was shown.
            return true;
        }

        // With neither a bitmap nor an image URL there is nothing to show.
        return false;
    }

    /**
     * Each exit calls reportLongImagePanelShow with 1 for failure or 0 for success, plus the
     * milliseconds since startTime. For example, a panel whose show returns true 40 ms after entry
     * reports (0, 40).
     */
    private void shareLongImage(Activity act, ShareContent2 shareContent) {
        if (PatchProxy.proxy(new Object[]{act, shareContent}, this, changeQuickRedirect, false, "eaa58afd12db0430fc7f7d2f5db70285") != null) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        ShareModel shareModel = shareContent.getShareModel();

        // The model's data must be a LongImageShareModel, because the panel description is read
        // from it.
        if (shareModel == null || shareModel.getData() == null || !(shareModel.getData() instanceof LongImageShareModel)) {
            //UI报错
            ShareEventReporter.reportLongImagePanelShow(1, System.currentTimeMillis() - startTime);
            return;
        }

        SharePanelInfo panelInfo = ((LongImageShareModel)shareModel.getData()).getPanel();
        if (panelInfo == null) {
            //UI报错
            ShareEventReporter.reportLongImagePanelShow(1, System.currentTimeMillis() - startTime);
            return;
        }

        // The type is set on the content object itself, so later steps such as
        // LongImagePanel.performShare see LONG_IMAGE unless something changes it.
        shareContent.setPanelType(SharePanelType.LONG_IMAGE);

        SharePanelInfo.Builder builder = new SharePanelInfo.Builder(act);
        builder.setShareContent(shareContent);

        if (!TextUtils.isEmpty(panelInfo.getTitle())) {
            builder.setTitle(panelInfo.getTitle());
        }
        // Description and subtitle fall back to the content's title and subtitle when the panel
        // leaves them empty. The title has no fallback and stays unset on the builder.
        if (!TextUtils.isEmpty(panelInfo.getDescription())) {
            builder.setDescription(panelInfo.getDescription());
        } else {
            builder.setDescription(shareContent.getTitle());
        }

        if (!TextUtils.isEmpty(panelInfo.getSubtitle())) {
            builder.setSubtitle(panelInfo.getSubtitle());
        } else {
            builder.setSubtitle(shareContent.getSubtitle());
        }

        // Item lists and a custom panel are copied only when present; otherwise the builder keeps
        // its own values.
        if (panelInfo.getCustomItems() != null) {
            builder.setCustomItems(panelInfo.getCustomItems());
        }

        if (panelInfo.getHeaderItems() != null) {
            builder.setHeaderItems(panelInfo.getHeaderItems());
        }

        if (panelInfo.getFooterItems() != null) {
            builder.setFooterItems(panelInfo.getFooterItems());
        }

        if (panelInfo.getSharePanel() != null) {
            builder.setSharePanel(panelInfo.getSharePanel());
        }

        panelInfo = builder.build();
        SharePanel sharePanel = panelInfo.getSharePanel();
        // A caller-supplied panel gets the panel name "undefined"; the default-panel path leaves
        // the name as it was.
        if (sharePanel != null) {
            panelInfo.getShareContent().setPanelName("undefined");
        } else {
            //获取默认面板并弹出
            sharePanel = ShareConfig.getInstance().getSharePanelWithPreview(
                    panelInfo.getActivity(),
                    panelInfo.getShareContent());
            //UI出错
            if (sharePanel == null) {
                ShareEventReporter.reportLongImagePanelShow(1, System.currentTimeMillis() - startTime);
                return;
            }
        }
        final SharePanel finalSharePanel = sharePanel;
        //弹窗
        LongImagePanel panelManager = new LongImagePanel(panelInfo, finalSharePanel);
        // The boolean from show decides the reported code: true gives 0, false gives 1.
        boolean success = panelManager.show();
        ShareEventReporter.reportLongImagePanelShow(success ? 0 : 1, System.currentTimeMillis() - startTime);
    }
}
