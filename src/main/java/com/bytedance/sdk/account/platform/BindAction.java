package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;

/**
 * Binding a third-party account to the signed-in user: the authorization starts the bind, a
 * failed one ends it (handleResult); the answer ends as handleBindSuccess or handleBindError.
 */
public interface BindAction extends AuthCallback {

    void bind(Bundle arguments);

    void handleResult(AuthError error);

    void handleBindSuccess(AccountCallbackHandler response);

    void handleBindError(ApiResponse response);

    @Override
    default void onSuccess(Bundle data) {
        bind(data == null ? new Bundle() : data);
    }

    @Override
    default void onError(AuthError error) {
        handleResult(error == null ? new AuthError() : error);
    }
}
