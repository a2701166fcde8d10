/*
 * Single-step conversion taking a JSONObject and returning a JSONObject.
 */
package com.bytedance.apm6.service.tob;

import org.json.JSONObject;

public interface JsonTransformer {
    JSONObject transform(JSONObject jsonObject);
}
