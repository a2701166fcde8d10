/*
 * A MediatorLiveData that hands each value to at most one observer callback. setValue raises the
 * pending flag before dispatch. Every observer passed to observe is wrapped so that it runs only
 * if it can atomically clear that flag. A second observer, or one that re-attaches later, does not
 * receive a value already consumed.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent3<T> extends MediatorLiveData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "gsdk_account_mediator_single_live_event";
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, "027ce513b91115a701e3daa5d112d398") != null) {
            return;
        }
        // Registration still goes ahead when other observers are active; only a warning is logged.
        if (this.hasActiveObservers()) {
            LoginLogger.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(T t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "3d4e598af519fc59345e035a096dde44") != null) {
                    return;
                }
                // compareAndSet lets exactly one wrapper win per setValue. With two observers and
                // setValue(x), the first one dispatched receives x; the second sees false and
                // skips it.
                if (SingleLiveEvent3.this.pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "3277039916434add082a9e9d5b6dd328") != null) {
            return;
        }
        // The flag must be raised before super.setValue, because dispatch to the wrappers happens
        // inside that call.
        this.pending.set(true);
        super.setValue(t);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da056d442d19fdaf2b98ee84246e1a0b") != null) {
            return;
        }
        // Goes through setValue, so null is itself delivered once, to the first wrapper that
        // receives it.
        this.setValue(null);
    }
}
