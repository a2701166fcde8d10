// Stand-in for the captcha verifier SDK (host service, not served): its event channel to the host.
package com.bytedance.bdturing;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/** Verifier events; the stand-in logs them. */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static void dispatch(long time, int success) {
        Log.d("BdTuring", "settings loaded at " + time + ", ok=" + success);
    }

    public static void onEvent(String event, JSONObject params) {
        Log.d("BdTuring", "event " + event + " " + params);
    }

    public static void onStateChanged(Map<String, String> state) {
        Log.d("BdTuring", "h5 state " + state);
    }
}
