package com.bytedance.push;

/** The signed-in account push is registered for. */
public class AccountInfo {
    public final String userId;
    public final String secUserId;

    public AccountInfo(String userId, String secUserId) {
        this.userId = userId;
        this.secUserId = secUserId;
    }
}
