/*
 * Gson-mapped record of one linked account; the JSON key scope lands in the String field
 * scopeList, and an absent platform_code leaves platformCode at 0.
 */
package com.bytedance.ttgame.module.account.link;

import com.google.gson.annotations.SerializedName;

public class LinkInfo{

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("open_id")
    public String openId;

    @SerializedName("platform_code")
    public int platformCode;

    @SerializedName("scope")
    public String scopeList;
}
