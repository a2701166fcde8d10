package com.bytedance.ug.sdk.share.api.ui;

import android.content.DialogInterface;

/**
 * 分享弹框
 */
public interface ShareDialog {

    /**
     * 展示分享弹框
     */
    public void show();

    /**
     * 取消分享弹框展示
     */
    public void dismiss();

    /**
     * 设置分享取消
     *
     * @param listener 回调
     */
    public void setOnCancelListener(final DialogInterface.OnCancelListener listener);

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress);

}
