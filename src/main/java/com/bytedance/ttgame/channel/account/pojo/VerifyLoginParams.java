package com.bytedance.ttgame.channel.account.pojo;

/**
 * What the channel login hands to the gsdk server login: the channel id, the channel's raw login
 * data (a JSON object string), and, for channels that take over the user's security info, its
 * user type and user id.
 */
public class VerifyLoginParams {
    private String channelId;
    private String data;
    private boolean quote;
    private int userType;
    private long userId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isQuote() {
        return quote;
    }

    public void setQuote(boolean quote) {
        this.quote = quote;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
