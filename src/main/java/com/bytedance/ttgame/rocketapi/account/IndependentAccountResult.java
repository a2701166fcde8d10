package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of an independent-account query: the error and the account type.
 */
public class IndependentAccountResult {
    public GSDKError gsdkError;
    public int type;
}
