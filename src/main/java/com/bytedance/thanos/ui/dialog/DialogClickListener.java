/*
 * Callback through which a dialog reports a confirm or cancel tap.
 */
package com.bytedance.thanos.ui.dialog;

public interface DialogClickListener
{

    /**
     * 点击了确认
     */
    void clickConfirm();

    /**
     * 点击了取消
     */
    void clickCancel();

}
