package com.bytedance.sync.v2.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The thread business listeners are called on. */
public final class ExecutorHolder {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, "sync-notify"));

    private ExecutorHolder() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
