package com.bytedance.ttgame.rocketapi.account;

/**
 * The current user's id and type, read when asked.
 */
public abstract class BsdkUserInfoContext {
    public abstract String getUserId();

    public abstract String getUserType();
}
