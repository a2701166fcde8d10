package com.bytedance.ug.sdk.share.api.ui;

import android.net.Uri;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

import java.util.ArrayList;

/**
 * 面板接口
 */
public interface MultiMediaPanel {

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
    public void showContent(ShareContent2 shareContent, ArrayList<Uri> imageList, MultiMediaPanelCallback callback);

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
     * 面板操作回调，结果中带有选择的内容集合
     */
    interface MultiMediaPanelCallback {
        /**
         * 结果回调
         *
         * @param clickYes 点击确认按钮回调结果
         * @param checkedImgList 选择的图片集合
         */
        void onResult(boolean clickYes, ArrayList<Uri> checkedImgList);

        /**
         * Cancel carries no image list, unlike onResult, so a cancelled panel returns no selection
         * from the list given to showContent.
         */
        void onCancel();
    }

}
