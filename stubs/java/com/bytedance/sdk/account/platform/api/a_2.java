// Stand-in for the passport SDK's one-key login (outside code, not served): holds the one-key
// settings (per-carrier configs with their timeouts) that the carrier login reads.
package com.bytedance.sdk.account.platform.api;

import org.json.JSONObject;

public class a_2 {
    private JSONObject config;

    /** Applies the one-key settings. */
    public void a(JSONObject config) {
        this.config = config;
    }

    /** The settings applied last, null if none. */
    public JSONObject a() {
        return config;
    }
}
