/*
 * Holds one process-wide LoginChecker and reports whether login checking is available by asking it
 * with the application context. The instance is created lazily on the first getInstance call.
 * setDelegate is package-private and must run before isAvailable can return true. Each public
 * method first calls PatchProxy.proxy and returns its result instead whenever that result is
 * non-null.
 */
package com.ss.android.account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.account.dbtring.LoginChecker;

public class AccountDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked lock in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile AccountDelegate instance;
    private LoginChecker delegate;

    public static AccountDelegate getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, "18d231069d63abc11832e95d38c70394");
        if (result != null) {
            return (AccountDelegate) result.result;
        }
        if (instance == null) {
            synchronized (AccountDelegate.class) {
                if (instance == null) {
                    instance = new AccountDelegate();
                }
            }
        }
        return instance;
    }

    private AccountDelegate() {
    }

    public LoginChecker getDelegate() {
        return delegate;
    }

    void setDelegate(LoginChecker aDelegate) {
        this.delegate = aDelegate;
    }

    public boolean isAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, "1ae79d58a937ee5e486ac4e67364e0b7");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Returns false while no checker has been set.
        return delegate != null &&
                delegate.isAvailable(AppContextProvider.getInstance().getApplicationContext());
    }
}
