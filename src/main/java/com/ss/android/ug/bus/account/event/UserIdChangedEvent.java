package com.ss.android.ug.bus.account.event;

/** Posted on EventBus2 by the account module. */
public class UserIdChangedEvent {
    public final String userId;

    public UserIdChangedEvent(String userId) {
        this.userId = userId;
    }
}
