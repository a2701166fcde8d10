/*
 * Gson target that adds a PasswordInfoData payload, read from the data key, to the fields of
 * BaseResponse.
 */
package com.bytedance.ttgame.sdk.module.account.usercenter.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PasswordInfoResponse extends BaseResponse {

    @SerializedName("data")
    public PasswordInfoData data;

}
