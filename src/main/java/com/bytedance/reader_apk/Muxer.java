package com.bytedance.reader_apk;

import android.content.Context;

/** The channel of this APK, read from its comment. */
public final class Muxer {
    private Muxer() {
    }

    public static String getChannel(Context context) {
        return d.a(context);
    }
}
