/*
 * Receives the intent that comes back after a share request and relays the result to a statically
 * held ShareCallback. onCreate hands the intent to a DouYinOpenApi instance with this activity as
 * the event handler. A type-4 response is passed through as is; any other response type is rebuilt
 * as a Share.Response carrying only its error code and message, so the callback always receives a
 * Share.Response.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class ReplayDouYinEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi openApi;
    /**
     * Set through setCallback before the share starts; cleared after a type-4 response, but kept
     * after responses of other types.
     */
    static ShareCallback callback;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = DouYinOpenApiFactory.create(this);
        openApi.handleIntent(getIntent(), this);
    }

    public static void setCallback(ShareCallback shareCallback) {
        callback = shareCallback;
    }

    public static void clearCallback() {
        callback = null;
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        // type 4: share response
        if (baseResp.getType() == 4) {
            final Share.Response response = (Share.Response) baseResp;
            // 返回第三⽅OpenApi 的调⽤结果
            if (callback!=null) {
                callback.onResult(response);
            }
            // Cleared after onResult returns, so a callback set during onResult is cleared too.
            clearCallback();
            finish();
        } else {
            // Only errorCode and errorMsg are copied; the other Share.Response fields keep their
            // defaults. Unlike the type-4 branch, this branch leaves the callback registered.
            final Share.Response response = new Share.Response();
            response.errorCode = baseResp.errorCode;
            response.errorMsg = baseResp.errorMsg;
            if (callback!=null) {
                callback.onResult(response);
            }
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // An unusable intent shows a toast and finishes without calling or clearing the callback.
        Toast.makeText(this, "Intent出错", Toast.LENGTH_LONG).show();
        finish();
    }

    // 事件回调
    public
    interface  ShareCallback {
        void onResult(Share.Response response);
    }
}
