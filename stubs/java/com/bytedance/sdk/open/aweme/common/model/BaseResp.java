// Stand-in for the video platform's open SDK (outside code, not served): the partner app's answer
// (code 0 is success, -2 a cancel by the user).
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
    public Bundle extras;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
