package com.bytedance.ug.sdk.share.api.ui;

import com.bytedance.ug.sdk.share.api.entity.ShareClickType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent3;

/**
 * 面板接口
 */
public interface SharePanel extends RecognizeTokenDialog {

    /**
     * 展示面板
     */
    public void show();

    /**
     * 设置面板内容
     *
     * @param content 内容
     * @param sharePanelCallback 展示结果回调
     */
    public void showPanel(ShareContent3 content, SharePanelCallback sharePanelCallback);

    /**
     * 销毁面板
     */
    public void dismiss();

    /**
     * 是否展示
     *
     * @return true 展示，false 未展示
     */
    public boolean isShowing();

    /**
     * Reports how a panel opened by showPanel ended: either onCancel, or onResult with the clicked
     * channel type and the content that channel applies to.
     */
    interface SharePanelCallback {
        /**
         * 取消回调
         */
        void onCancel();
        /**
         * 结果回调
         *
         * @param result 结果
         * @param channelType 渠道
         * @param shareContent 内容
         */
        void onResult(boolean result, ShareClickType channelType, ShareContent3 shareContent);
    }

}
