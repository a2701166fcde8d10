/*
 * Gson-mapped reply to an sdk open id query: a numeric code, a message and a nested data object
 * holding the open id, where code 0 counts as success.
 */
package com.bytedance.ttgame.channel.account.pojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class QuerySdkOpenIdResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public class SdkOpenIdData {
        @SerializedName("sdk_open_id")
        public String sdkOpenId;
    }

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public SdkOpenIdData data;

    public boolean isSuccess() {
        return code == 0;
    }
}
