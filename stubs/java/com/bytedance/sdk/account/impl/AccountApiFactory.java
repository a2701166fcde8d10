// Stand-in for the passport SDK (outside code, not served): hands out its mobile account API.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.api.AccountApi2;

public final class AccountApiFactory {
    private static final AccountApi2 API = new AccountApi2();

    private AccountApiFactory() {
    }

    public static AccountApi2 getAccountApi() {
        return API;
    }
}
