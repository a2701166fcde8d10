// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.env;

/** Older name of {@link com.bytedance.sdk.bridge.BridgeEnv}. */
public class BridgeEnv {
    public static com.bytedance.sdk.bridge.BridgeEnv getInstance() {
        return com.bytedance.sdk.bridge.BridgeEnv.INSTANCE;
    }
}
