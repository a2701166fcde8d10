// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge;

/** Older name of {@link com.bytedance.sdk.bridge.model.BridgeContext}. */
public interface BridgeContext extends com.bytedance.sdk.bridge.model.BridgeContext {
}
