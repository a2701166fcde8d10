/*
 * Receives the intent that comes back after an authorization round trip and relays the parsed
 * result to a statically held AuthCallback. Callers register the callback with setCallback before
 * this activity is launched. onCreate hands the incoming intent to a DouYinOpenApi instance, with
 * this activity as the event handler, so results arrive through onReq, onResp or onErrorIntent.
 * Only type-2 responses are relayed, and the activity finishes after relaying one or after an
 * intent error.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi openApi;
    /**
     * Static so it can be set before this activity exists. Each setCallback replaces the previous
     * one, and it is cleared once an authorization response is delivered.
     */
    static AuthCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = DouYinOpenApiFactory.create(this);
        // Passing this activity as the IApiEventHandler is what routes the parsed result into
        // onResp or onErrorIntent below.
        openApi.handleIntent(getIntent(), this);
    }

    public static void setCallback (AuthCallback authCallback) {
        callback = authCallback;
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        // type 2: authorization response
        if (baseResp.getType() == 2) {
            Authorization.Response response = (Authorization.Response) baseResp;
            // The callback is copied and the static field cleared before either method runs, so
            // each registered callback fires at most once, and a callback set from inside
            // onSuccess or onFailure is kept for the next response.
            AuthCallback authCallback = callback;
            callback = null;
            if (response.isSuccess()) {
                if (authCallback != null) {
                    authCallback.onSuccess(response);
                }
            } else {
                if (authCallback != null) {
                    authCallback.onFailure(response);
                }
            }
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // An unusable intent shows a toast and closes the activity without calling or clearing the
        // stored callback.
        Toast.makeText(this, "intent出错啦", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Exactly one of these two methods is called per type-2 response, chosen by isSuccess, and
     * only when a callback was registered.
     */
    public interface  AuthCallback {
        void onSuccess(Authorization.Response response);
        void onFailure(Authorization.Response response);
    }
}
