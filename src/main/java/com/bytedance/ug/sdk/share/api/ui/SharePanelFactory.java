package com.bytedance.ug.sdk.share.api.ui;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent3;

/**
 * 创建面板
 */
public interface SharePanelFactory {

    /**
     * 返回当前设置的面板是否可以显示
     * @param context 上下文
     * @param shareContent 分享内容
     * @return 是否可以显示面板
     */
    boolean canShowPanel(final Activity context, final ShareContent3 shareContent);

    /**
     * 创建面板
     *
     * @param context 上下文
     * @param shareContent 分享内容
     * @return 返回创建的面板
     */
    SharePanel createPanel(final Activity context, final ShareContent3 shareContent);

}
