/*
 * Optional receiver for custom JSON deeplink data; the default ignores it.
 */
package com.bytedance.ttgame.module.deeplink.api.callback;

import org.json.JSONObject;

public interface ProcessCustomParameter {

    default void processCustomParameter(JSONObject data) {
    }
}
