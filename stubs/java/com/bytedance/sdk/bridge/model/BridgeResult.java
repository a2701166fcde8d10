// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.model;

import org.json.JSONObject;

public class BridgeResult extends BridgeCallback {
    public static final Factory Companion = new Factory();

    public BridgeResult(int code, String msg, JSONObject data) {
        super(code, msg, data);
    }

    public static final class Factory {
        public BridgeResult createSuccessResult(JSONObject data, String msg) {
            return new BridgeResult(CODE_SUCCESS, msg, data);
        }

        public BridgeResult createErrorResult(String msg, JSONObject data) {
            return new BridgeResult(CODE_ERROR, msg, data);
        }
    }
}
