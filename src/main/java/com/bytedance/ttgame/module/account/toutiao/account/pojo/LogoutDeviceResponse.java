package com.bytedance.ttgame.module.account.toutiao.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The backend's reply to logging a device out of the account.
 */
public class LogoutDeviceResponse extends BaseResponse {
    @SerializedName("log_id")
    public String logId;
}
