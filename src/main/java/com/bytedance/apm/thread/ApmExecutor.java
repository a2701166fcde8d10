/*
 * Runs APM work on one background HandlerThread, started when the class is first used. post always
 * queues, while execute runs the task at once when the caller is already on that thread.
 */
package com.bytedance.apm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** The APM's own worker thread. */
public final class ApmExecutor {
    private static final ApmExecutor sInstance = new ApmExecutor();
    private final Handler mHandler;

    private ApmExecutor() {
        HandlerThread thread = new HandlerThread("apm-executor");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public static ApmExecutor getInstance() {
        return sInstance;
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void execute(Runnable runnable) {
        // An inline run can go ahead of tasks already queued on the same thread.
        if (isInExecutorThread()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public boolean isInExecutorThread() {
        return Looper.myLooper() == mHandler.getLooper();
    }
}
