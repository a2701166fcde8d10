// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.js.spec;

/** A bridge context that belongs to a web page. */
public interface BridgeContext2 extends com.bytedance.sdk.bridge.model.BridgeContext2 {
    String getUrl();
}
