package com.bytedance.ttgame.rocketapi.account;

import java.util.List;

/**
 * The last logged-in user as stored on the device.
 */
public class GameUserInfo {
    public int userType;
    public boolean isGuest;
    public boolean isVerified;
    public String userId;
    public String channelId;
    public String channel;
    public List<ExtraBindData> connect_infos;
    public String conflictUserId;
    public String accountCode;
    public long loginTime;
}
