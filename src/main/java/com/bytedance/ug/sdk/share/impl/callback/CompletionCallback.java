/*
 * Reports either completion or a failure that carries an error string.
 */
package com.bytedance.ug.sdk.share.impl.callback;

public interface CompletionCallback {
    void onComplete();

    void onFailure(String error);
}
