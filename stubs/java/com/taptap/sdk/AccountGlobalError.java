// Stand-in for the TapTap login SDK (outside code, not served): why a TapTap login failed.
package com.taptap.sdk;

public class AccountGlobalError {
    private final int code;
    private final String message;
    private final String errorDescription;

    public AccountGlobalError(int code, String message, String errorDescription) {
        this.code = code;
        this.message = message;
        this.errorDescription = errorDescription;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
