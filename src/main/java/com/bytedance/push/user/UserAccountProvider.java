/*
 * Implements AccountManager2 by delegating to the AccountDataSource that ServiceBus returns and to
 * EventBus2. getUserId and getAccountIds look up the data source on each call and return null when
 * none is registered. getAccountIds turns the asynchronous requestAccounts callback into a
 * blocking call through a one-count latch. The three add*Listener methods hand the listener
 * straight to EventBus2.register. Each method first offers its arguments to PatchProxy, and any
 * non-null result from it is returned in place of the body.
 */
package com.bytedance.push.user;

import com.bytedance.push.interfaze.AccountManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ug.bus.EventBus2;
import com.ss.android.ug.bus.ServiceBus;
import com.ss.android.ug.bus.account.AccountDataSource;
import com.ss.android.ug.bus.account.event.LoginEvent2;
import com.ss.android.ug.bus.account.event.LogoutEvent;
import com.ss.android.ug.bus.account.event.UserIdChangedEvent;
import com.ss.android.ug.bus.account.model.AccountModel2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UserAccountProvider implements AccountManager2 {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each method body below runs
     * only when that call returns null.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public String getUserId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "171b4090b82aa6e181d124682a6ffe34");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        AccountDataSource dataSource = ServiceBus.getService(AccountDataSource.class);
        return dataSource == null ? null : dataSource.getUserId();
    }

    @Override
    public List<String> getAccountIds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "db56143574d19f2597ec16535c1fdc55");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        }
        AccountDataSource dataSource = ServiceBus.getService(AccountDataSource.class);
        if (dataSource == null) {
            return null;
        }
        // The calling thread waits here until onSuccess or onFailure counts the latch down once.
        // The callback adds to ids before counting down, so the list is complete when await
        // returns.
        final CountDownLatch latch = new CountDownLatch(1);
        final List<String> ids = new ArrayList<>();
        dataSource.requestAccounts(new AccountDataSource.AccountDataCallback() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(List<AccountModel2> list) {

                if (PatchProxy.proxy(new Object[] {list}, this, patchRedirect, false, "4dbdcac84bb0c5ca4f8a74629d44f972") != null) {
                    return;
                }
                // A null list still releases the latch, so the caller gets an empty list rather
                // than null.
                if (list != null) {
                    for (AccountModel2 accountModel2 : list) {
                        ids.add(accountModel2.getUserId());
                    }
                }
                latch.countDown();
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6f3cf5ba6ed89e3119c25f1c29efe5d6") != null) {
                    return;
                }
                // Failure also releases the waiter with ids left empty, so the result alone does
                // not distinguish a failed request from one with no accounts.
                latch.countDown();
            }
        });
        try {
            // If interrupted, the interrupt flag is restored and the method returns null, since
            // no complete answer is available.
            latch.await();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        }
        return ids;
    }

    @Override
    public void addLoginListener(EventBus2.EventListener<LoginEvent2> listener) {
        if (PatchProxy.proxy(new Object[] {listener}, this, patchRedirect, false, "0a5c79f9cc1d3e12c14ebd92d13c7590") != null) {
            return;
        }
        // The listener is registered on the shared EventBus2, and this class offers no way to
        // remove it.
        EventBus2.register(listener);
    }

    @Override
    public void addLogoutListener(EventBus2.EventListener<LogoutEvent> listener) {
        if (PatchProxy.proxy(new Object[] {listener}, this, patchRedirect, false, "7a3424a3cf59d1f48e40e777a4887313") != null) {
            return;
        }
        EventBus2.register(listener);
    }

    @Override
    public void addRefreshListener(EventBus2.EventListener<UserIdChangedEvent> listener) {
        if (PatchProxy.proxy(new Object[] {listener}, this, patchRedirect, false, "12886cf98a246726e9b0873886d5c663") != null) {
            return;
        }
        EventBus2.register(listener);
    }
}
