/*
 * Receiver for deeplink results; every method has an empty default, so an implementer overrides
 * only the events it handles.
 */
package com.bytedance.ttgame.module.deeplink.api.callback;

import org.json.JSONObject;

public interface DeeplinkCallback {

    default void dealWithSchema(String scheme) {
    }

    default void dealWithClipboard(boolean isCheckedClipboard, String scheme) {
    }

    default void processCustomParameter(JSONObject data) {
    }
}
