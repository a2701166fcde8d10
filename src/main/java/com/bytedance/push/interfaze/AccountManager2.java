/*
 * Bus service contract for reading the current user id and the list of account ids. It also
 * registers EventBus2 listeners for login, logout and user-id change events.
 */
package com.bytedance.push.interfaze;

import com.ss.android.ug.bus.BusService;
import com.ss.android.ug.bus.account.event.LoginEvent2;
import com.ss.android.ug.bus.account.event.LogoutEvent;
import com.ss.android.ug.bus.account.event.UserIdChangedEvent;
import com.ss.android.ug.bus.EventBus2;

import java.util.List;

public interface AccountManager2 extends BusService {

    String getUserId();

    List<String> getAccountIds();

    void addLoginListener(EventBus2.EventListener<LoginEvent2> listener);

    void addLogoutListener(EventBus2.EventListener<LogoutEvent> listener);

    void addRefreshListener(EventBus2.EventListener<UserIdChangedEvent> listener);
}
