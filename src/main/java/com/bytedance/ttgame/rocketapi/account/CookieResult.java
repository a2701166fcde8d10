package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of a cookie request: the error (code 0 on success).
 */
public class CookieResult {
    public GSDKError gsdkError;
}
