/*
 * Declares an AuthCallback whose onSuccess and onFailure each receive an AccountCallbackHandler
 * for the finished request.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;

/**
 * Account Auth Listener
 */

public interface AccountAuthListener extends AuthCallback {
    void onSuccess(AccountCallbackHandler handler);

    void onFailure(AccountCallbackHandler handler);
}
