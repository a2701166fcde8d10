/*
 * Keeps one lazily created SecLoginChecker for the process and reports availability by passing it
 * the application context. setDelegate is package-private, so only code in this package installs
 * the checker, and getDelegate returns null until then. Public methods first call PatchProxy.proxy
 * and return its result when it is non-null.
 */
package com.ss.android.account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.account.sec.SecLoginChecker;

/**
 * Singleton holder for the security login checker.
 */
public class SecurityDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile for the double-checked lock in getInstance.
     */
    private static volatile SecurityDelegate instance;
    private SecLoginChecker delegate;

    public static SecurityDelegate getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, "329629e7dd7ef941ab51cb6cbdd05789");
        if (result != null) {
            return (SecurityDelegate) result.result;
        }
        if (instance == null) {
            synchronized (SecurityDelegate.class) {
                if (instance == null) {
                    instance = new SecurityDelegate();
                }
            }
        }
        return instance;
    }

    private SecurityDelegate() {
    }

    public SecLoginChecker getDelegate() {
        return delegate;
    }

    void setDelegate(SecLoginChecker aDelegate) {
        this.delegate = aDelegate;
    }

    public boolean isAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, "0b26e7fc765229ef5b8547125b247f2a");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Precondition: setDelegate must already have installed a checker, because delegate is
        // dereferenced directly.
        return this.delegate.isAvailable(AppContextProvider.getInstance().getApplicationContext());
    }
}
