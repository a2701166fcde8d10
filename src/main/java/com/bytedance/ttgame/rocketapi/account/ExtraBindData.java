package com.bytedance.ttgame.rocketapi.account;

/**
 * A third-party account bound to the user.
 */
public class ExtraBindData {
    public long userId;
    public int user_type;
    public String avatar_url;
    public String nickname;
}
