package com.ss.android.downloadlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.downloadlib.addownload.GlobalInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The library's threads, and the clearing of its stored data. */
public class DownloadComponentManager {
    private static final DownloadComponentManager INSTANCE = new DownloadComponentManager();
    private ExecutorService cpuExecutor = Executors.newSingleThreadExecutor();
    private ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    public static DownloadComponentManager getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the library's worker thread, or at once when asked to and already on it. */
    public void submitCPUTask(Runnable task, boolean async) {
        if (async) {
            synchronized (this) {
                cpuExecutor.execute(task);
            }
        } else {
            task.run();
        }
    }

    public synchronized void submitScheduledTask(Runnable task, long delayMillis) {
        scheduledExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** Stops the library's threads; new ones start with the next task. */
    public synchronized void destroyComponents() {
        cpuExecutor.shutdown();
        scheduledExecutor.shutdown();
        cpuExecutor = Executors.newSingleThreadExecutor();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    /** Forgets the stored download models. */
    public void clearAllData() {
        SharedPreferences prefs = GlobalInfo.getContext().getSharedPreferences("sp_ad_download_event", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }
}
