// Stand-in for the passport SDK (outside code, not served): the answer to "has this account set a
// password" (a PasswordStatusResponse).
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.call.AccountApiCall;

public abstract class PasswordStatusCallback {
    public abstract void onSuccess(AccountApiCall response);

    public abstract void onError(AccountApiCall response, int error);
}
