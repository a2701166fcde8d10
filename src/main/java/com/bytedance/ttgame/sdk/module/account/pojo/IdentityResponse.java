/*
 * Gson maps a response body onto this class: its data object holds an age and an anti-addiction
 * tip text.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class IdentityResponse extends BaseResponse {

    @SerializedName("data")
    public IdentityData data;

    public static class IdentityData {
        @SerializedName("age")
        public int age;

        @SerializedName("anti_addiction_tips")
        public String antiAddictionTips;
    }

}
