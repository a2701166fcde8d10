package com.bytedance.ttgame.framework.gbridge;

import org.json.JSONObject;

/**
 * One call from the game; callBackResult sends the answer back to the caller.
 */
public class GBridgeContext {
    /** Receives the answer of a call. */
    public interface ResultReceiver {
        void onResult(JSONObject result);
    }

    private final ResultReceiver receiver;

    public GBridgeContext(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    public void callBackResult(JSONObject result) {
        if (receiver != null) {
            receiver.onResult(result);
        }
    }

    /** The answer as a map of its fields. */
    public void callBackResult(java.util.Map<String, ?> result) {
        callBackResult(new JSONObject(result));
    }
}
