// Stand-in for the passport SDK (outside code, not served): the answer of a mobile account call,
// with its error message and log id.
package com.bytedance.sdk.account.api.call;

public class AccountApiCall extends BaseApiResponse {
    public AccountApiCall(boolean success, int errorCode) {
        super(success, errorCode);
    }

    public String getErrorMsg() {
        return i;
    }

    public String getLogId() {
        return b;
    }
}
