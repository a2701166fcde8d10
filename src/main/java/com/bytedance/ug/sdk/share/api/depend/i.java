package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

/**
 * The channels' keys, by channel name.
 */
public interface i extends ConfigProvider {
    JSONObject a();

    default JSONObject getKeys() {
        return a();
    }

    // The share SDK's config reads the keys through this readable form.
    @Override
    default JSONObject getConfig() {
        return a();
    }
}
