package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;

/**
 * Login with a third-party authorization: the authorization starts the login (startLogin), a
 * failed one ends it (onLoginError); the sign-in's answer ends as onLoginSuccess or
 * onLoginFailure.
 */
public interface LoginAction extends AuthCallback {

    void startLogin(Bundle bundle);

    void onLoginError(AuthError error);

    void onLoginSuccess(ApiResponse result);

    void onLoginFailure(ApiResponse result);

    default void handleLoginResult(ApiResponse result) {
        if (result.success) {
            onLoginSuccess(result);
        } else {
            onLoginFailure(result);
        }
    }

    default void handleLoginError(ApiResponse result) {
        onLoginFailure(result);
    }

    @Override
    default void onSuccess(Bundle data) {
        startLogin(data == null ? new Bundle() : data);
    }

    @Override
    default void onError(AuthError error) {
        onLoginError(error == null ? new AuthError() : error);
    }
}
