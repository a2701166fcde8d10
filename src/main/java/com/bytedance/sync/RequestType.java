package com.bytedance.sync;

import com.bytedance.sync.interfaze.DataUpdateListener;

import java.util.Collections;
import java.util.List;

/** A business's registration: its id and the listeners of its data. */
public class RequestType {
    public final long businessId;
    public final List<DataUpdateListener> listeners;

    public RequestType(long businessId, List<DataUpdateListener> listeners) {
        this.businessId = businessId;
        this.listeners = listeners == null ? Collections.<DataUpdateListener>emptyList() : listeners;
    }
}
