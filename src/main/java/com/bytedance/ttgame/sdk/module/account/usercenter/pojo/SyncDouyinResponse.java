/*
 * Gson target that adds a data object with an age and an anti-addiction tip text to the fields of
 * BaseResponse.
 */
package com.bytedance.ttgame.sdk.module.account.usercenter.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.google.gson.annotations.SerializedName;

public class SyncDouyinResponse extends BaseResponse {

    @SerializedName("data")
    public SyncDouyinData data;

    public static class SyncDouyinData{

        @SerializedName("age")
        public int age;

        @SerializedName("anti_addiction_tips")
        public String antiAddictionTips;

    }

    public GSDKError gsdkError;
}
