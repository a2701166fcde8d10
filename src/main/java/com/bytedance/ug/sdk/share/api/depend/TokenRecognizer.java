/*
 * Declares the host's recognizer: it takes a text with its source params and answers through a
 * callback. ShareDepend always returns null for it.
 */
package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.RecognizeCallback;
import com.bytedance.ug.sdk.share.api.entity.RecognizeParams;

/** The host's own token recognizer. */
public interface TokenRecognizer {
    void recognize(String text, RecognizeParams params, RecognizeCallback callback);
}
