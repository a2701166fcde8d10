package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

/**
 * The channels' keys, by channel name.
 */
public interface i {
    JSONObject a();

    default JSONObject getKeys() {
        return a();
    }
}
