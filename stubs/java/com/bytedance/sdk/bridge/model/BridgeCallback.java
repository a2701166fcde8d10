// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.model;

import org.json.JSONObject;

/** The result as the readable-named contexts receive it. */
public class BridgeCallback extends b {
    public BridgeCallback(int code, String msg, JSONObject data) {
        super(code, msg, data);
    }

    static BridgeCallback of(b result) {
        return result instanceof BridgeCallback ? (BridgeCallback) result
                : new BridgeCallback(result.getCode(), result.getMsg(), result.getData());
    }
}
