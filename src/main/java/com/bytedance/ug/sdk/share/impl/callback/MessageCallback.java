/*
 * Signals that work finished, or that it failed with an error string.
 */
package com.bytedance.ug.sdk.share.impl.callback;

public interface MessageCallback {

    void onFinish();

    void onError(String error);

}
