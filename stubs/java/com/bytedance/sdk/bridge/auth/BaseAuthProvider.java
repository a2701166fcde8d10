// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.BridgeInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the filters; a call is allowed when every filter allows it. */
public class BaseAuthProvider<T> {
    private final List<AuthFilter<T>> filters = new CopyOnWriteArrayList<>();

    public void addAuthFilter(AuthFilter<T> filter) {
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
        }
    }

    public boolean auth(T target, BridgeInfo info) {
        for (AuthFilter<T> filter : filters) {
            if (!filter.auth(target, info)) {
                return false;
            }
        }
        return true;
    }
}
