package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.google.gson.annotations.SerializedName;

/**
 * The backend's reply to releasing a guest account: whether the account is still a visitor, and
 * the user it now is; gsdkError is the outcome handed to the caller.
 */
public class ReleaseGuestResult extends BaseResponse {
    @SerializedName("data")
    public Data data;

    public transient GSDKError gsdkError;

    public static class Data {
        @SerializedName("is_visitor")
        public boolean is_visitor;

        @SerializedName("user_info")
        public UserInfoData userInfo;
    }
}
