/*
 * Queues runnables onto one shared background thread through the static execute method, and gives
 * each instance a handler on the main looper for posting work back to the UI thread.
 */
package cn.com.chinatelecom.account.api.config;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single thread, so tasks passed to execute run one after another in the order they were
     * submitted.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * main thread handler
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public BackgroundExecutor() {
    }

    /**
     * 添加到后台执行
     */
    public static void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, "79072d607d39fc8615d6edb9ddb00e1f") != null)
            return;
        executor.execute(runnable);
    }

}
