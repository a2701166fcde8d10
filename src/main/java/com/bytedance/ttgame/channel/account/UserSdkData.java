/*
 * Carries the data block of a gsdk server login answer, which Gson fills from the snake_case keys
 * named on each field; only getters exist, so values arrive by deserialization alone.
 */
package com.bytedance.ttgame.channel.account;

import com.google.gson.annotations.SerializedName;

/** The user the gsdk server logged in: its open id and access token, and the account's state. */
public class UserSdkData {
    @SerializedName("sdk_open_id")
    private String sdkOpenId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("store_region")
    private String storeRegion;
    @SerializedName("create_time")
    private String createTime;
    /**
     * Any key missing from the JSON leaves its field at the Java default: false here, 0 for the
     * ints below, null for the strings.
     */
    @SerializedName("is_verified")
    private boolean verified;
    @SerializedName("age_type")
    private int ageType;
    @SerializedName("delete_account_status")
    private int deleteAccountStatus;
    @SerializedName("appeal_url")
    private String appealUrl;
    /**
     * Field and getter keep the JSON key's underscore spelling.
     */
    @SerializedName("channel_uid")
    private String channel_uid;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getStoreRegion() {
        return storeRegion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isVerified() {
        return verified;
    }

    public int getAgeType() {
        return ageType;
    }

    public int getDeleteAccountStatus() {
        return deleteAccountStatus;
    }

    public String getAppealUrl() {
        return appealUrl;
    }

    public String getChannel_uid() {
        return channel_uid;
    }
}
