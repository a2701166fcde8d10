// Stand-in for the QR scanning library (outside code, not served): a named HandlerThread and its Handler.
package com.ss.android.lark.fastqrcode.util;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerThreadExecutor {
    private final HandlerThread thread;
    private final Handler handler;

    private HandlerThreadExecutor(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static HandlerThreadExecutor create(String name) {
        return new HandlerThreadExecutor(name);
    }

    public Handler getHandler() {
        return handler;
    }

    public void quit() {
        thread.quitSafely();
    }
}
