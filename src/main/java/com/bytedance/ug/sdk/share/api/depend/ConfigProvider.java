package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

/** The host's partner keys (its short form i). */
public interface ConfigProvider {
    JSONObject getConfig();
}
