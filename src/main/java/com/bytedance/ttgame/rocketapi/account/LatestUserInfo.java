package com.bytedance.ttgame.rocketapi.account;

/**
 * The latest logged-in user: open id, token and user details; empty when nobody is logged in.
 */
public class LatestUserInfo {
    public String sdkOpenId;
    public String token;
    public GameUserInfo gameUserInfo;
}
