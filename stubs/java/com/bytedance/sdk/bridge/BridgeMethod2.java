// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge;

/** Base of bridge modules that are classes of their own. */
public abstract class BridgeMethod2 {
}
