// Stand-in for the QR scanning library (outside code, not served): runs frame-decoding tasks one
// at a time on a background thread.
package com.ss.android.lark.fastqrcode.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class QRTaskManager {
    private static ExecutorService sExecutor;
    private static final List<Future<?>> sTasks = new ArrayList<>();

    private QRTaskManager() {
    }

    public static synchronized void init() {
        if (sExecutor == null || sExecutor.isShutdown()) {
            sExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "QR_Code_Detect"));
        }
    }

    public static synchronized void submit(FutureTask<?> task) {
        init();
        sTasks.removeIf(Future::isDone);
        sTasks.add(task);
        sExecutor.execute(task);
    }

    public static synchronized void cancelAll() {
        for (Future<?> task : sTasks) {
            task.cancel(true);
        }
        sTasks.clear();
    }
}
