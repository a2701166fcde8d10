package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of a Douyin real-name query: the error (code 0 on success).
 */
public class DyRealNameInfo {
    public GSDKError gsdkError;
}
