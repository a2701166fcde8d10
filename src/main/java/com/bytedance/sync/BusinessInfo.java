/*
 * Holds a business id and a copy-on-write list of listeners, so listeners can be added while
 * others iterate the array from getListeners.
 */
package com.bytedance.sync;

import com.bytedance.sync.interfaze.DataUpdateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A registered business and the listeners of its data. */
public class BusinessInfo {
    public final long businessId;
    private final CopyOnWriteArrayList<DataUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public BusinessInfo(long businessId, List<DataUpdateListener> listeners) {
        this.businessId = businessId;
        this.listeners.addAll(listeners);
    }

    public void addListeners(List<DataUpdateListener> more) {
        // addAllAbsent skips listeners already present, so registering the same listener again
        // keeps one copy.
        listeners.addAllAbsent(more);
    }

    public Object[] getListeners() {
        return listeners.toArray();
    }
}
