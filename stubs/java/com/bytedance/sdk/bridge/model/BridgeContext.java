// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.model;

/** Any context a bridge call runs in. */
public interface BridgeContext {
}
