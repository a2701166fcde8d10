// Stand-in for the sign-in SDK's call layer (outside code, not served), in the shape the
// authorize service (another version of the SDK) uses: a sign-in answer with its error.
package com.bytedance.sdk.account.api.call;

import android.os.Bundle;

public class ApiResponse extends h {
    public int error;
    public String errorMsg;
    public Bundle extras;
    public String detailErrorMsg;

    public ApiResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }
}
