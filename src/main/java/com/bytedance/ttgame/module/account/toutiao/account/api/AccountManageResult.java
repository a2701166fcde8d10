package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Outcome of an account-management operation (bind, switch, ...): its type and error.
 */
public class AccountManageResult {
    public int type;
    public GSDKError gsdkError;
}
