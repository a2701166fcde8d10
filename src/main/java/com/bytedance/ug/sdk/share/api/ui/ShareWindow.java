package com.bytedance.ug.sdk.share.api.ui;

/**
 * 分享弹框
 */
public interface ShareWindow {
    /**
     * 展示分享弹框
     */
    public void open();

    /**
     * 取消分享弹框展示
     */
    public void close();

    /**
     * Window 是否打开
     */
    public boolean isOpen();
}
