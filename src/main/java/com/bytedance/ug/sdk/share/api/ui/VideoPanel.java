package com.bytedance.ug.sdk.share.api.ui;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * 面板接口
 */
public interface VideoPanel {

    /**
     * 展示面板
     */
    public void show();

    /**
     * 设置面板内容
     *
     * @param shareContent 内容
     * @param callback 展示结果回调
     */
    public void showContent(ShareContent2 shareContent, VideoPanelCallback callback);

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
     * Result of the panel opened by showContent. clickYes says whether confirm was clicked;
     * cancelling goes through onCancel instead.
     */
    interface VideoPanelCallback {
        /**
         * 结果回调
         *
         * @param clickYes 点击确认按钮回调结果
         */
        void onResult(boolean clickYes);

        void onCancel();
    }

}
