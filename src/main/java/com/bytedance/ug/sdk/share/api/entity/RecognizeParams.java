package com.bytedance.ug.sdk.share.api.entity;

/** Where a text handed to the token recognizer came from (clipboard, image, video). */
public class RecognizeParams {
    private final String from;

    public RecognizeParams(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
