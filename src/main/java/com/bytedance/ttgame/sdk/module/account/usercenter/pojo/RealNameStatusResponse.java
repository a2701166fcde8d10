/*
 * Gson target that adds a RealNameStatus payload, read from the data key, to the fields
 * BaseResponse carries.
 */
package com.bytedance.ttgame.sdk.module.account.usercenter.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.sdk.module.account.login.RealNameStatus;
import com.google.gson.annotations.SerializedName;

public class RealNameStatusResponse extends BaseResponse {
    @SerializedName("data")
    public RealNameStatus data;
}
