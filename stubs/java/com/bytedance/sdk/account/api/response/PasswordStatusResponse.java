// Stand-in for the passport SDK (outside code, not served): whether an account has set a password.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.AccountApiCall;

public class PasswordStatusResponse extends AccountApiCall {
    public Boolean data;

    public PasswordStatusResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }
}
