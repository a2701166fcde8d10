/*
 * Hands out three process-wide Handlers, each made on first request through double-checked locking
 * on the class with volatile fields, so each is created once. The background and idle handlers run
 * on their own HandlerThreads, started here and never quit here.
 */
package com.bytedance.platform.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** The main-thread handler, a shared background handler and a low-priority (idle) one. */
public final class HandlerProvider {
    private static volatile Handler sMainHandler;
    private static volatile Handler sBackgroundHandler;
    private static volatile Handler sIdleHandler;

    private HandlerProvider() {
    }

    public static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (HandlerProvider.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    public static Handler getBackgroundHandler() {
        if (sBackgroundHandler == null) {
            synchronized (HandlerProvider.class) {
                if (sBackgroundHandler == null) {
                    HandlerThread thread = new HandlerThread("platform-background");
                    // The thread must start before getLooper, which waits until the thread's
                    // looper exists.
                    thread.start();
                    sBackgroundHandler = new Handler(thread.getLooper());
                }
            }
        }
        return sBackgroundHandler;
    }

    public static Handler getIdleHandler() {
        if (sIdleHandler == null) {
            synchronized (HandlerProvider.class) {
                if (sIdleHandler == null) {
                    // Lowest thread priority, so its work yields to the other threads.
                    HandlerThread thread = new HandlerThread("platform-idle", android.os.Process.THREAD_PRIORITY_LOWEST);
                    thread.start();
                    sIdleHandler = new Handler(thread.getLooper());
                }
            }
        }
        return sIdleHandler;
    }
}
