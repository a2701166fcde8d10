/*
 * Presents the long-image panel and decides what a tapped share item receives. For content of the
 * image-share panel type, the item gets the content unchanged. Otherwise the content's bitmap is
 * prepared with ImageSaveUtils and written to a file through ImageShareHelper. The item then
 * receives the content recast as an image share that points at that file.
 */
package com.bytedance.ug.sdk.share.channel.longimage.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.bytedance.ug.sdk.share.api.panel.ShareItem;
import com.bytedance.ug.sdk.share.api.panel.SharePanelInfo;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.image.utils.ImageSaveUtils;
import com.bytedance.ug.sdk.share.impl.helper.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanelPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LongImagePanel extends SharePanelPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LongImagePanel(SharePanelInfo panelInfo, SharePanel sharePanel) {
        super(panelInfo, sharePanel);
    }

    @Override
    protected void performShare(ShareItem item, View parent, ShareContent2 shareContent) {
        if (PatchProxy.proxy(new Object[]{item, parent, shareContent}, this, LongImagePanel.changeQuickRedirect, false, "bba10b24405e1a8ad204556f0cd7e920") != null) {
            return;
        }
        // The presenter's activity may be gone by the time an item is tapped, and then nothing is
        // shared.
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        //图片分享直接分享
        if (shareContent.getPanelType() == SharePanelType.IMAGE_SHARE) {
            item.share(activity, parent, shareContent);
            return;
        }

        //保存图片，得到路径，分享路径如果存在
        if (shareContent.getBitmap() == null) {
            return;
        }

        ImageSaveUtils.prepareShareContent(shareContent);

        ImageShareHelper imageShareHelper = new ImageShareHelper();
        String imagePath = imageShareHelper.saveBitmap(shareContent.getBitmap());

        // If saving yields no path, the share is dropped without any result or message. The type
        // fields switch to IMAGE only once a file exists.
        if (!TextUtils.isEmpty(imagePath)) {
            shareContent.setImagePath(imagePath);
            shareContent.setShareType(ShareContentType.IMAGE);
            shareContent.setContentType(ShareContentType.IMAGE);
            item.share(activity, parent, shareContent);
        }
    }
}
