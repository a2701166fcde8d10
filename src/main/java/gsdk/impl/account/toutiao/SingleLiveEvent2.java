/*
 * LiveData that hands each value it is given to at most one observer, and only once. setValue
 * raises a shared pending flag, and observe wraps each observer so it forwards a change only if it
 * can atomically clear that flag. clear sends null through the same path.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent2<T> extends MutableLiveData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SingleLiveEvent";

    /**
     * True from a setValue until the first wrapper consumes it; shared by all wrapped observers.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, "7760070a8d7b8d0be5c27401d29193df") != null) {
            return;
        }

        // A second observer is only warned about; it is still registered and competes for the same
        // flag.
        if (hasActiveObservers()) {
            LoginLogger.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(T t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "b6ce9c1e46d02738c671133bd16335bf") != null) {
                    return;
                }
                // Example: with two active observers, setValue(x) lets the first wrapper
                // dispatched flip true to false and forward x, while the second sees false and
                // drops it. An observer attached later gets no replay of x, as the flag is already
                // false.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "8d36ddeda222a980f7b20390ce83e48c") != null) {
            return;
        }

        // The flag must be raised before super.setValue, because the wrappers check it during the
        // dispatch that call triggers; postValue in LiveData ends in setValue on the main thread,
        // so posted values pass through here too.
        pending.set(true);
        super.setValue(t);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2d0466839b3949acaaeeec63346ee63d") != null) {
            return;
        }

        // Null arrives at one observer as a real event, so observers have to accept a null value.
        setValue(null);
    }
}
