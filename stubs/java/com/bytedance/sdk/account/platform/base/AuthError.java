// Stand-in for the sign-in SDK's platform layer (outside code, not served): why a third-party
// authorization failed.
package com.bytedance.sdk.account.platform.base;

public class AuthError {
    public String errorCode;
    public String errorMessage;
    public boolean isCancel;

    public AuthError() {
    }

    public AuthError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
