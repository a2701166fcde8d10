package com.ss.android.deviceregister.base;

/** The channel the device registers with. */
public class DialogContentView {
    public static String getChannel() {
        return t.f();
    }
}
