package com.ss.android.bytedcert.thread;

/**
 * Runs a piece of the SDK's work on its own thread.
 */
public class BackgroundTask extends Thread {

    public BackgroundTask(Runnable runnable) {
        super(runnable, "bytedcert-background");
    }
}
