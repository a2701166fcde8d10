/*
 * Tracks whether a user is logged in and which user id is current, and turns callbacks of the d
 * listener interface into LoginEvent2, LogoutEvent and UserIdChangedEvent posts on EventBus2. The
 * constructor passes this instance to the object h.a returns and seeds its state from getUserId.
 * The a(c) callback routes each event to logout, login or changeUserId, which update the cached
 * fields and decide whether to post. loadAccounts serves AccountDataSource by merging saved
 * accounts with the current one.
 */
package com.ss.android.account;

import android.text.TextUtils;

import com.bytedance.sdk.account.impl.h;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ug.bus.EventBus2;
import com.ss.android.ug.bus.account.AccountDataSource;
import com.ss.android.ug.bus.account.event.LoginEvent2;
import com.ss.android.ug.bus.account.event.LogoutEvent;
import com.ss.android.ug.bus.account.event.UserIdChangedEvent;
import com.ss.android.ug.bus.account.model.AccountModel2;

import java.util.ArrayList;
import java.util.List;

public class AccountStateManager implements com.bytedance.sdk.account.api.d, AccountDataSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile AccountStateManager instance;

    /**
     * Cached state that login, logout and changeUserId compare against, so repeated callbacks do
     * not post repeated events.
     */
    private boolean loggedIn = false;
    private String userId = "";

    public static AccountStateManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null,
                changeQuickRedirect, true, "569149301d8565969541ddc0878056ad");
        if (result != null) {
            return (AccountStateManager) result.result;
        }
        if (instance == null) {
            synchronized (AccountStateManager.class) {
                if (instance == null) {
                    instance = new AccountStateManager();
                }
            }
        }
        return instance;
    }

    private AccountStateManager() {
        // Runs once, inside the getInstance lock, so AppContextProvider must already supply the
        // application context. loggedIn starts true only when the id is non-empty, and
        // TextUtils.isEmpty also treats null as empty.
        h.a(AppContextProvider.getInstance().getApplicationContext()).a(this);
        userId = getUserId();
        loggedIn = !TextUtils.isEmpty(userId);
    }

    @Override
    public void a(com.bytedance.sdk.account.api.c event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect,
                false, "0e9d045c691348f5e680eb4d999581f1") != null) {
            return;
        }
        // Codes 1 and 2 both lead to logout. Any other code becomes a login when none is recorded
        // and an id change otherwise. Example: with loggedIn false, code 3 calls login, which
        // posts LoginEvent2 and sets loggedIn. A later code 3 goes to changeUserId, which posts
        // only if the id differs.
        if (event.a == 1
                || event.a == 2) {
            logout();
        } else if (!loggedIn) {
            login(getUserId());
        } else {
            changeUserId(getUserId());
        }
    }

    @Override
    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, "a107f2c6de2417983260170f181e6ebb");
        if (result != null) {
            return (String) result.result;
        }
        return h.a(AppContextProvider.getInstance().getApplicationContext()).f();
    }

    @Override
    public void loadAccounts(AccountDataSource.AccountDataCallback cb) {
        if (PatchProxy.proxy(new Object[]{cb}, this, changeQuickRedirect,
                false, "0241b6f9b94d7467e6a201a0536244af") != null) {
            return;
        }
        // cb is reached only through this callback, and both of its a methods end by passing a new
        // list to cb.onAccountGot.
        com.bytedance.sdk.account.save.d.b(new com.bytedance.sdk.account.save.callback.c() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(List<com.bytedance.sdk.account.save.entity.d> list) {
                if (PatchProxy.proxy(new Object[]{list}, this,
                        changeQuickRedirect, false, "00f66f9700bbb03338c5f94b887ed55d") != null) {
                    return;
                }
                List<AccountModel2> accounts = new ArrayList<>();
                boolean hasCurrent = false;
                com.bytedance.sdk.account.api.g api = h.a(AppContextProvider.getInstance().getApplicationContext());
                if (list != null) {
                    for (com.bytedance.sdk.account.save.entity.d item : list) {
                        // Once an item matches the current id the flag stays true and later items
                        // skip the comparison. An item with an empty i() never matches, but every
                        // item is still added.
                        if (!hasCurrent) {
                            hasCurrent = !TextUtils.isEmpty(item.i())
                                    && item.i().equals(api.f());
                        }
                        accounts.add(new AccountModel2(item.d(), item.i(),
                                item.e(), item.f()));
                    }
                }
                // Appends the current account when no saved item matched it and a user is logged
                // in. Example: two non-matching items while logged in yield three models, and a
                // null list while logged out yields an empty list.
                if (!hasCurrent && loggedIn) {
                    accounts.add(new AccountModel2(api.e(), api.f(),
                            api.h(), api.k()));
                }


                cb.onAccountGot(accounts);
            }

            @Override
            public void a(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this,
                        changeQuickRedirect, false, "910977a43e93dc515e7de15a6f865ec8") != null) {
                    return;
                }
                com.bytedance.sdk.account.api.g api =
                        h.a(AppContextProvider.getInstance().getApplicationContext());
                List<AccountModel2> accounts = new ArrayList<>();
                // On failure cb still gets a list: the current account when logged in, or an empty
                // list otherwise.
                if (loggedIn) {
                    accounts.add(new AccountModel2(api.e(), api.f(),
                            api.h(), api.k()));
                }


                cb.onAccountGot(accounts);
            }
        });
    }

    public void login(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this,
                changeQuickRedirect, false, "7978672dc516ede3769feed190350141") != null) {
            return;
        }
        // Ignores repeat logins so LoginEvent2 is posted once per login. The event is posted
        // before userId and loggedIn change.
        if (loggedIn) {
            return;
        }
        EventBus2.post(new LoginEvent2(userId));

        this.userId = userId;
        loggedIn = true;
    }

    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3c006e1aefea6b4eaf09644de140fd0") != null) {
            return;
        }
        // Has no guard, so every call resets state and posts LogoutEvent, even when already logged
        // out.
        loggedIn = false;
        userId = "";
        EventBus2.post(new LogoutEvent());
    }

    public void changeUserId(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, "c7b92dbfa64e4c9507704e8e33cfe611") != null) {
            return;
        }
        // Skips the post when the id is unchanged, and leaves loggedIn as it is.
        if (this.userId.equals(userId)) {
            return;
        }
        this.userId = userId;
        EventBus2.post(new UserIdChangedEvent(userId));
    }

}
