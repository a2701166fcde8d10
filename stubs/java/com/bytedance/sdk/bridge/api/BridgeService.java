// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.api;

import com.bytedance.sdk.bridge.BridgeLazyConfig;

/** Implemented by the host and registered in ServiceManager2. */
public interface BridgeService {
    BridgeLazyConfig initBridgeLazyConfig();
}
