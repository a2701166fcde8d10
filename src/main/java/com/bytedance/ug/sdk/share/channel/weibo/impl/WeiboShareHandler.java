/*
 * Turns the result intent that comes back from the Weibo app into a ShareResult for the SDK's
 * share callback. onActivityResult hands the intent to a Weibo API object built on the current
 * activity, and that object's callback reports completion, error or cancellation. Each outcome
 * builds a result with its own code (10000 complete, 10001 cancel, 10002 error). It passes that
 * result to the callback held by ShareManager and then clears the callback from ShareManager.
 */
package com.bytedance.ug.sdk.share.channel.weibo.impl;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WeiboShareHandler implements ActivityResultHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, "035879dc1eefda160253f1a232df4eb9") != null) {
            return;
        }
        // Without a current activity the Weibo API object cannot be built, so the intent is
        // dropped and no share callback is told anything.
        Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The Weibo SDK reads the result intent and reports through the anonymous callback below.
        WBAPIFactory.createWBAPI(activity).doResultIntent(data, new WbShareCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "ce53b9e3388824335f8acfb6f389f3e3") != null) {
                    return;
                }
                // 10000 is the code this handler uses for a completed share.
                ShareResult result = new ShareResult(10000, SharePanelType.WEIBO);

                ShareCallback2 callback = ShareManager.getInstance().getShareCallback();
                // With no registered callback the result is dropped and nothing is cleared.
                if (callback != null) {
                    callback.onShareResult(result);
                    // 分享完成后，清空shareCallback
                    ShareManager.getInstance().clearShareCallback();
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false,
                        "481678f3d181e7690026ca11012200ae") != null) {
                    return;
                }
                // 10002 is the code for a failed share; the Weibo error code is copied onto the
                // result.
                ShareResult result = new ShareResult(10002, SharePanelType.WEIBO);
                result.errorCode = uiError.errorCode;
                // Message and detail are joined with no separator, so message "auth" and detail
                // "expired" give "authexpired"; a null part becomes the text "null".
                result.errorMsg = uiError.errorMessage + uiError.errorDetail;

                ShareCallback2 callback = ShareManager.getInstance().getShareCallback();
                if (callback != null) {
                    callback.onShareResult(result);
                    // 分享完成后，清空shareCallback
                    ShareManager.getInstance().clearShareCallback();
                }
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "5ea0858ace67c9c8e2eafcf46d9704ce") != null) {
                    return;
                }
                // 10001 is the code for a cancelled share; no error fields are set.
                ShareResult result = new ShareResult(10001, SharePanelType.WEIBO);

                ShareCallback2 callback = ShareManager.getInstance().getShareCallback();
                if (callback != null) {
                    callback.onShareResult(result);
                    // 分享完成后，清空shareCallback
                    ShareManager.getInstance().clearShareCallback();
                }
            }
        });
    }
}
