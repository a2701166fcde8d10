package com.ss.android.bytedcert.dialog;

import android.app.Activity;

/**
 * 弹框实现接口
 */
public interface DialogPresenter {

    /**
     * 实现展示dialog的方法
     *
     * @param activity 当前的Activity
     * @param dialogTitle 弹框标题
     * @param dialogSubTitle 弹框的子标题
     * @param buttonType 弹框按钮类型
     */
    void showDialog(Activity activity,String dialogTitle,String dialogSubTitle,int buttonType);
}
