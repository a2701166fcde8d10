// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.js.spec;

import com.bytedance.sdk.bridge.BridgeContext;

/** Decides whether the target page may use the bridge. */
public interface JsBridgeAuthenticator {
    boolean authenticate(Object target, BridgeContext context);
}
