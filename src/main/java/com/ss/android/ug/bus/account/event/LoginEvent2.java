package com.ss.android.ug.bus.account.event;

/** Posted on EventBus2 by the account module. */
public class LoginEvent2 {
    public final String userId;

    public LoginEvent2(String userId) {
        this.userId = userId;
    }
}
