package com.bytedance.ttgame.rocketapi.account;

import com.google.gson.annotations.SerializedName;

/**
 * The account a login code was exchanged for.
 */
public class ExchangeData {
    @SerializedName("sdk_open_id")
    public String sdkOpenId;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("store_region")
    public String storeRegion;
}
