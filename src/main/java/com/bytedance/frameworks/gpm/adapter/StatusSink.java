/*
 * Callback reporting success or failure for a scene, with a result string.
 */
package com.bytedance.frameworks.gpm.adapter;

public interface StatusSink {
    void onSuccess(String scene, String result);
    void onFailure(String scene, String result);
}
