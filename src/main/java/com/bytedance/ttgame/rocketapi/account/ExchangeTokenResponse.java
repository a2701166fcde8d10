package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to exchanging a login code for an access token.
 */
public class ExchangeTokenResponse extends BaseResponse {
    @SerializedName("data")
    public ExchangeData data;

    public boolean isSuccess() {
        return code == 0;
    }
}
