/*
 * Callback receiving event, error and status results, each keyed by a scene string.
 */
package com.bytedance.frameworks.gpm.adapter;

public interface EventSink {
    void onEvent(String scene, String result);
    void onError(String scene, String result);
    void onStatus(String scene, String result);
}
