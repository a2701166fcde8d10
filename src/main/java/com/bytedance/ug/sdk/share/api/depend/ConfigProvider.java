package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

public interface ConfigProvider {
    JSONObject getConfig();
}
