// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge;

/** One bridge call as an interceptor sees it: owner, name, privilege, sync mode. */
public class g extends BridgeInfo {
    public g(Object subscriber, String namespace, String bridgeName, String privilege, String sync) {
        super(subscriber, namespace, bridgeName, privilege, sync);
    }
}
