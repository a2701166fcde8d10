// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge;

/** The bridge's settings as the checks read them. */
public interface IBridgeContext {
    boolean isCompatibilityMode();
}
