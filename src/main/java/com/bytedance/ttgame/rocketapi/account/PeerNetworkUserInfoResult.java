package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * A login result on a poor network: the user, the open id and the error.
 */
public class PeerNetworkUserInfoResult {
    public UserInfo data;
    public String sdkOpenId;
    public GSDKError gsdkError;
}
