/*
 * Declares an auth handler contract: authorize and revoke report through an
 * AccountCallbackHandler, authorizeWithParams also carries a conflict title, description, token
 * and confirm callback, and Callback signals completion.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;

public interface AuthCallbackHandler extends AuthCallback {
    void authorize(AccountCallbackHandler handler);

    void revoke(AccountCallbackHandler handler);

    void authorizeWithParams(AccountCallbackHandler handler, String conflictTitle, String conflictDescription, String conflictToken, ConfirmHandler.ConfirmCallback confirmCallback);

    interface Callback {
        void onFinished();
    }
}
