package com.bytedance.ttgame.module.account.toutiao.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.google.gson.annotations.SerializedName;

/**
 * The backend's reply to a login or user-info request: code and message, the user, the passport
 * error and its detail, and, for failures on the client side, the request URL, the throwable and
 * the mapped error.
 */
public class UserInfoResponse extends BaseResponse {
    @SerializedName("data")
    public UserInfoData data;

    @SerializedName("log_id")
    public String logId;

    public int errorCode;
    public String errorMsg;
    public int detailErrorCode;
    public String detailErrorMsg;
    public boolean isServerError;
    public transient String requestUrl;
    public transient Throwable throwable;
    public transient GSDKError gsdkError;

    public boolean isSuccess() {
        return code == 0;
    }

    /** The risk check is still running (codes -30001 and -30002); the login may be retried after it. */
    public boolean isSharkProcessingError() {
        return code == -30001 || code == -30002;
    }
}
