// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.model;

import android.app.Activity;

/** The context handed to {@code @BridgeContext} parameters: answers the call and gives its page. */
public interface d extends BridgeContext {
    void a(b result);

    Activity d();
}
