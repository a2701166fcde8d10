// Stand-in for the sign-in SDK's platform layer (outside code, not served): why a third-party
// authorization failed.
package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

public class AuthError {
    public String errorCode;
    public String errorMessage;
    public boolean isCancel;
    public String description;
    /** The message as the partner-app dispatcher names it. */
    public String errorMsg;
    public Bundle extras;

    public AuthError() {
    }

    public AuthError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** An error as the partner app answers it: a numeric code and its message. */
    public AuthError(int errorCode, String errorMsg) {
        this(String.valueOf(errorCode), errorMsg);
        this.errorMsg = errorMsg;
    }
}
