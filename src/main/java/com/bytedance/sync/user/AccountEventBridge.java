/*
 * Adapts the account-event contract onto the global EventBus2 and ServiceBus. Each subscribe
 * method hands its subscriber straight to EventBus2.subscribe, so delivery order and threading are
 * those of that bus. getUserId reads from whatever AccountDataSource is registered in ServiceBus.
 * The class keeps no state of its own beyond the patch hook shared by its methods.
 */
package com.bytedance.sync.user;

import com.bytedance.sync.interfaze.AccountBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ug.bus.EventBus2;
import com.ss.android.ug.bus.ServiceBus;
import com.ss.android.ug.bus.account.AccountDataSource;
import com.ss.android.ug.bus.account.event.LoginEvent2;
import com.ss.android.ug.bus.account.event.LogoutEvent;
import com.ss.android.ug.bus.account.event.UserIdChangedEvent;

public class AccountEventBridge implements AccountBus {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void subscribeLoginEvent(EventBus2.Subscriber<LoginEvent2> subscriber) {
        // A non-null result from PatchProxy means a patch has handled the call, so the body is
        // skipped; the same guard recurs across these files.
        if (PatchProxy.proxy(new Object[]{subscriber}, this, patchRedirect, false, "0d0abdc3e7ec8e46538fd443b11ba6b8") != null) {
            return;
        }
        EventBus2.subscribe(subscriber);
    }

    @Override
    public void subscribeLogoutEvent(EventBus2.Subscriber<LogoutEvent> subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, patchRedirect, false, "27fde4ac458ff7e0b46265ebfd2434da") != null) {
            return;
        }
        EventBus2.subscribe(subscriber);
    }

    @Override
    public void subscribeSessionEvent(EventBus2.Subscriber<UserIdChangedEvent> subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, patchRedirect, false, "4d7ba9cbd742d818690c5079cfc6db7a") != null) {
            return;
        }
        EventBus2.subscribe(subscriber);
    }

    @Override
    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1ba63686bec4bc7753a098cb3d25f6ca");
        if (result != null) {
            return (String) result.result;
        }
        // When no data source is registered, the method returns null rather than throwing, so
        // callers must handle a missing user id.
        AccountDataSource accountDataSource = ServiceBus.get(AccountDataSource.class);
        if (accountDataSource == null) {
            return null;
        }
        return accountDataSource.getUserId();
    }

}
