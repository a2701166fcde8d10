/*
 * Delivers a string result, with a separate call signalling completion.
 */
package com.bytedance.ug.sdk.share.impl.callback;

public interface TextCallback {
    void onResult(String result);

    void onComplete();
}
