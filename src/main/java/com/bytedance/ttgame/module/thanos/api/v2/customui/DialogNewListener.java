package com.bytedance.ttgame.module.thanos.api.v2.customui;

/**
 * Dialog回调
 */
public interface DialogNewListener {

    /**
     * 确定按钮
     */
    void clickConfirm();

    /**
     * 取消按钮
     */
    void clickCancel();
}
