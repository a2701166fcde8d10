package com.ss.android.pushmanager.client;

import android.content.Context;

import com.bytedance.push.utils.PushLogUtils;

/** Turns the push log upload on and off (the log goes to logcat; upload is the monitor's). */
public final class PushLogUploader {
    private static volatile boolean running;

    private PushLogUploader() {
    }

    public static void start(Context context) {
        running = true;
        PushLogUtils.info("push log upload started");
    }

    public static void stop(Context context) {
        running = false;
        PushLogUtils.info("push log upload stopped");
    }

    public static boolean isRunning() {
        return running;
    }
}
