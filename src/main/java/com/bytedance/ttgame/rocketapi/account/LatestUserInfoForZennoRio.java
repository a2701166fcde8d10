package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The latest user as the cloud-game runtime needs it.
 */
public class LatestUserInfoForZennoRio {
    public GSDKError gsdkError;
    public String token;
    public int userType;
    public boolean isFromPassport;
}
