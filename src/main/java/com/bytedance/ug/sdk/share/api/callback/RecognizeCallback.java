package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent3;

/** Hears what a host's token recognizer made of a text. */
public interface RecognizeCallback {
    void onRecognized(ShareContent3 content);
}
