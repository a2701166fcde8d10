package com.bytedance.sync.interfaze;

import com.ss.android.ug.bus.EventBus2;
import com.ss.android.ug.bus.account.event.LoginEvent2;
import com.ss.android.ug.bus.account.event.LogoutEvent;
import com.ss.android.ug.bus.account.event.UserIdChangedEvent;

/** The host's account events and current user, as sync needs them. */
public interface AccountBus {
    void subscribeLoginEvent(EventBus2.Subscriber<LoginEvent2> subscriber);

    void subscribeLogoutEvent(EventBus2.Subscriber<LogoutEvent> subscriber);

    void subscribeSessionEvent(EventBus2.Subscriber<UserIdChangedEvent> subscriber);

    /** The signed-in user's id, or null. */
    String getUserId();
}
