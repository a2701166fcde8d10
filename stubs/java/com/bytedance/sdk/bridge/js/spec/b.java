// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.js.spec;

import com.bytedance.sdk.bridge.g;

/** Decides whether a call from the target page may go ahead. */
public interface b {
    boolean a(Object target, g bridgeCall);
}
