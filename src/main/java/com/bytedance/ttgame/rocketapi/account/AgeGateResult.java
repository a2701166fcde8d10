package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of the age gate: the error, the server time, which window to show, the age limit and
 * whether the user is in the cooling period.
 */
public class AgeGateResult {
    public GSDKError gsdkError;
    public long currentTimeStamp;
    public int windowType;
    public int limitAge;
    public boolean isInCoolingPeriod;
}
