package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of releasing a guest account: the error and whether the game must log out.
 */
public class ReleaseResult {
    public GSDKError gsdkError;
    public boolean needLogout;
}
