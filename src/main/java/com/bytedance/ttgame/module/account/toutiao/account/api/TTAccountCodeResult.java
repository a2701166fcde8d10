package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The account code the server gave the user, with the outcome.
 */
public class TTAccountCodeResult {
    public final GSDKError error;
    public final String accountCode;

    public TTAccountCodeResult(GSDKError error, String accountCode) {
        this.error = error;
        this.accountCode = accountCode;
    }
}
