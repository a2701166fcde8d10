package com.android.ttcjpaysdk.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cashier's background thread: work handed to execute() runs there, one task at a time.
 */
public class CJPayThreadManager {
    private static final CJPayThreadManager INSTANCE = new CJPayThreadManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "CJPay Thread");
        thread.setDaemon(true);
        return thread;
    });

    public static CJPayThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
