// Stand-in for the video platform's open SDK (outside code, not served): the partner app's answer
// (code 0 is success, -2 a cancel by the user).
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseResp {
    /** The keys of an answer in the intent the partner app sends back. */
    public static final String KEY_TYPE = "douyin_answer_type";
    public static final String KEY_ERROR_CODE = "douyin_error_code";
    public static final String KEY_ERROR_MSG = "douyin_error_msg";
    public static final String KEY_STATE = "douyin_state";
    public static final String KEY_EXTRAS = "douyin_extras";

    public int errorCode;
    public String errorMsg;
    public Bundle extras;

    protected BaseResp() {
    }

    /** Reads the answer from the bundle of the partner app's intent. */
    protected BaseResp(Bundle bundle) {
        errorCode = bundle.getInt(KEY_ERROR_CODE, -1);
        errorMsg = bundle.getString(KEY_ERROR_MSG);
        extras = bundle.getBundle(KEY_EXTRAS);
    }

    /** An answer has no field it must carry: its code tells success from failure. */
    public boolean checkArgs() {
        return true;
    }

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
