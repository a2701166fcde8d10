/*
 * Keeps a set of DataSetObserver instances and broadcasts change or invalidation calls to them.
 * The set holds them weakly, so an observer that nothing else references drops out without being
 * unregistered. Every access to the set is synchronized on the set itself, so registration and
 * notification from different threads do not interleave. Notification walks a snapshot that the
 * set's iterator builds, in no defined order.
 */
package com.bytedance.common.utility.collection;

import android.database.DataSetObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

public class ObserverRegistry<T extends DataSetObserver> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Also serves as the lock object for every method below.
     */
    protected final WeakHashSet<T> observers = new WeakHashSet<>();

    public void register(T observer) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{observer},this,changeQuickRedirect,false,"3f4a8f63abc3c0ce5561347acfc4919c");
        if(patchProxyResult!=null){
            return;
        }
        // A null observer throws IllegalArgumentException instead of being ignored, unlike
        // WeakHashSet.add, which simply drops null.
        if (observer != null) {
            synchronized (this.observers) {
                this.observers.add(observer);
            }
            return;
        }
        throw new IllegalArgumentException("The observer is null.");
    }

    public void unregister(T observer) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{observer},this,changeQuickRedirect,false,"2422c45dc894e1f706f8db7f95b548b3");
        if(patchProxyResult!=null){
            return;
        }
        if (observer != null) {
            synchronized (this.observers) {
                this.observers.remove(observer);
            }
            return;
        }
        throw new IllegalArgumentException("The observer is null.");
    }

    public void unregisterAll() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"98ce3f268f09ca214a23440466f4e977");
        if(patchProxyResult!=null){
            return;
        }
        synchronized (this.observers) {
            this.observers.clear();
        }
    }

    public void notifyChanged() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"324b8040431f2ebc475eac0a9a9c1492");
        if(patchProxyResult!=null){
            return;
        }
        synchronized (this.observers) {
            // The iterator walks a copy and the lock is reentrant, so an observer may unregister
            // itself from onChanged on the same thread without breaking this loop. The removal
            // only affects the next notification.
            Iterator<T> it = this.observers.iterator();
            while (it.hasNext()) {
                it.next().onChanged();
            }
        }
    }

    public void notifyInvalidated() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"002ce7fd615f3a99c91e34435648042d");
        if(patchProxyResult!=null){
            return;
        }
        synchronized (this.observers) {
            Iterator<T> it = this.observers.iterator();
            while (it.hasNext()) {
                it.next().onInvalidated();
            }
        }
    }
}
