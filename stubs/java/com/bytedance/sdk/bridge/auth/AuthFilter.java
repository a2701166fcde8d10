// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.BridgeInfo;

/** One check a call must pass; the target is the page (its URL). */
public abstract class AuthFilter<T> {
    public boolean auth(T target, BridgeInfo info) {
        return isAuthorized(target, info);
    }

    protected abstract boolean isAuthorized(T target, BridgeInfo info);
}
