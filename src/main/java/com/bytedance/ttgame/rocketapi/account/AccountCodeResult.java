package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of an account-code request: the error (code 0 on success).
 */
public class AccountCodeResult {
    public GSDKError gsdkError;
}
