package com.bytedance.ttgame.sdk.module.ui;

/**
 * A screen that can show and hide the SDK's loading dialog.
 */
public interface IProgressDialog {
    void showLoading();

    void dismissLoadingDialog();
}
