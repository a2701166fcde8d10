/*
 * LiveData that hands each value set through setValue to observers at most once. setValue raises a
 * shared pending flag, and the wrapper that observe installs around each observer clears that flag
 * atomically before forwarding. The first wrapper to clear the flag wins, so with several
 * observers only one receives a given value. A value already consumed is not replayed to an
 * observer that registers later, for example after a configuration change.
 */
package com.bytedance.ttgame.channel.account.ui;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private static final String TAG = "gsdk_account_single_live_event";
    public static ChangeQuickRedirect changeQuickRedirect;

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, "c47910f13ed748e1f69788cd4259e6e8") != null) {
            return;
        }

        // The warning does not stop registration; the shared flag still limits each value to a
        // single observer.
        if (hasActiveObservers()) {
            LoginLogger.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable T t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "a1df2b038899c2f140f55cfbc7a9d1c1") != null) {
                    return;
                }
                // compareAndSet checks and clears the flag in one step, so any other wrapper
                // reached by the same dispatch finds false and drops the value.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "97dbc59688e9e952e927a6792a344f2f") != null) {
            return;
        }
        // The flag must be raised before super.setValue, because that call dispatches to active
        // observers at once.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    public void call() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8e4d15363baa80d536d745807d99756a") != null) {
            return;
        }
        // Null raises the flag like any other value, so the observer gets a signal whose payload
        // is null.
        setValue(null);
    }
}
