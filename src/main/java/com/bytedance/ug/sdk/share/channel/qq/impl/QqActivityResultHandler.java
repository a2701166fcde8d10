/*
 * Carries the outcome of a QQ share back to the share SDK's registered callback. onActivityResult
 * hands the raw activity result to the Tencent SDK, which reports it through one of the four
 * methods of the shared static listener. Each method builds a ShareResult for the QQ panel with
 * its own code: 10000 complete, 10001 cancel, 10002 error, 10003 warning. It then hands the result
 * to ShareManager's current share callback. QqShareChannel passes the same static listener to
 * Tencent.shareToQQ when it starts a share.
 */
package com.bytedance.ug.sdk.share.channel.qq.impl;

import android.content.Intent;

import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ回调处理
 */
public class QqActivityResultHandler implements ActivityResultHandler2 {

    /**
     * QQ相关回调监听
     */
    public static IUiListener uiListener = new IUiListener() {
        // response must be non-null, because its text becomes the message. If a callback is
        // registered, it is cleared after delivery, so a share result reaches it at most once. With
        // no callback, the result is dropped.
        @Override
        public void onComplete(Object response) {
            ShareResult result = new ShareResult(10000, SharePanelType.QQ);
            result.errorMsg = response.toString();
            com.bytedance.ug.sdk.share.api.callback.ShareCallback2 callback = com.bytedance.ug.sdk.share.impl.manager.ShareManager.getInstance().getShareCallback();
            if (callback != null) {
                callback.onResult(result);
                com.bytedance.ug.sdk.share.impl.manager.ShareManager.getInstance().clearShareCallback();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's own error code is copied into errorCode, and the message is built from the
            // error fields.
            ShareResult result = new ShareResult(10002, SharePanelType.QQ);

            result.errorCode = uiError.errorCode;
            // The message and detail are joined with no separator, and a null part appears as the
            // text null, so only a non-null uiError can be handled here.
            result.errorMsg = uiError.errorMessage + uiError.errorDetail;

            com.bytedance.ug.sdk.share.api.callback.ShareCallback2 callback = com.bytedance.ug.sdk.share.impl.manager.ShareManager.getInstance().getShareCallback();
            if (callback != null) {
                callback.onResult(result);
                com.bytedance.ug.sdk.share.impl.manager.ShareManager.getInstance().clearShareCallback();
            }
        }

        @Override
        public void onCancel() {
            // A cancel carries only its result code, with no message or error code.
            ShareResult result = new ShareResult(10001, SharePanelType.QQ);
            com.bytedance.ug.sdk.share.api.callback.ShareCallback2 callback = com.bytedance.ug.sdk.share.impl.manager.ShareManager.getInstance().getShareCallback();
            if (callback != null) {
                callback.onResult(result);
                com.bytedance.ug.sdk.share.impl.manager.ShareManager.getInstance().clearShareCallback();
            }
        }

        @Override
        public void onWarning(int i) {
            ShareResult result = new ShareResult(10003, SharePanelType.QQ);
            // The warning code from the SDK is passed through as errorCode, and no message is set.
            result.errorCode = i;
            com.bytedance.ug.sdk.share.api.callback.ShareCallback2 callback = com.bytedance.ug.sdk.share.impl.manager.ShareManager.getInstance().getShareCallback();
            if (callback != null) {
                callback.onResult(result);
                com.bytedance.ug.sdk.share.impl.manager.ShareManager.getInstance().clearShareCallback();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are handed unchanged to the Tencent SDK with the shared
        // listener. The outcome arrives through the listener methods above rather than as a return
        // value.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }
}
