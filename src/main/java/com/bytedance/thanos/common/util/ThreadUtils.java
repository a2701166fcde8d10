/*
 * Runs work on background threads or the main thread in three ways. Per-name serial executors are
 * created lazily and cached in a map. One shared fixed-size pool is also built lazily. A Handler
 * bound to the main Looper posts work to the main thread. Both lazy paths check, lock and recheck,
 * so concurrent first callers create only one executor. Each public method except newThread's
 * enclosing factory first lets the Robust PatchProxy replace its behavior.
 */
package com.bytedance.thanos.common.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Declared volatile so that the double-checked read in getThreadPool sees a fully published
     * pool.
     */
    private static volatile ExecutorService sharedExecutor = null;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each name to its single-thread executor; this class only adds entries and never removes
     * them.
     */
    private static ConcurrentHashMap<String, ExecutorService> namedExecutors = new ConcurrentHashMap<>();

    /**
     * Names threads prefix-1, prefix-2 and so on, counting separately for each factory instance.
     */
    static class NamedThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect patchRedirect;
        private final AtomicInteger counter = new AtomicInteger();
        private final String namePrefix;

        NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, patchRedirect, false, "56eb3a69ebde44fb18e887bac1af6590");
            if (proxy != null) {
                return (Thread) proxy.result;
            }
            // The counter starts at 0, so the shared pool's first thread is named
            // "ThanosThreadPool-1".
            int incrementAndGet = this.counter.incrementAndGet();
            String threadName = this.namePrefix + "-" + incrementAndGet;
            return new Thread(runnable, threadName);
        }
    }

    public static void executeSerial(String name, Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{name, runnable}, null, patchRedirect, true, "121873a7b4e8a620e08bef84a3eb2362") != null) {
            return;
        }
        // A null name falls back to the "default" queue, which is required because
        // ConcurrentHashMap throws on null keys.
        if (name == null) {
            name = "default";
        }
        // The unlocked check skips locking once the name exists. The recheck under the lock stops
        // two first callers from each creating an executor and splitting that name's tasks across
        // two threads.
        if (!namedExecutors.containsKey(name)) {
            synchronized (namedExecutors) {
                if (!namedExecutors.containsKey(name)) {
                    // A single-thread executor runs tasks one at a time in submission order, so
                    // tasks submitted under one name never overlap.
                    namedExecutors.put(name, Executors.newSingleThreadScheduledExecutor());
                }
            }
        }
        ExecutorService executorService = namedExecutors.get(name);
        if (executorService != null) {
            executorService.execute(runnable);
        }
    }

    public static ExecutorService getThreadPool() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "17d896801c0033a2f59ced6a772d8e5e");
        if (proxy != null) {
            return (ExecutorService) proxy.result;
        }
        if (sharedExecutor == null) {
            synchronized (ThreadUtils.class) {
                if (sharedExecutor == null) {
                    int availableProcessors = Runtime.getRuntime().availableProcessors();
                    // Core and maximum size are both cores + 1, and the queue is unbounded, so the
                    // pool never grows beyond that size. Example: 8 cores gives 9 threads, and any
                    // further tasks wait in the queue.
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(availableProcessors + 1, availableProcessors + 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("ThanosThreadPool"));
                    try {
                        // Lets even core threads end after 15 idle seconds, so an idle pool holds
                        // no threads.
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        LogUtils2.error("ThanosThreadPool", "allowCoreThreadTimeOut failed ", th);
                    }
                    // The field is assigned only after configuration, so other threads never see a
                    // half-configured pool.
                    sharedExecutor = threadPoolExecutor;
                }
            }
        }
        return sharedExecutor;
    }

    public static void postToMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, patchRedirect, true, "4acac740b84286c91d0f1f7b1be11e67") != null) {
            return;
        }
        // A zero delay still queues the runnable on the main Looper instead of running it inline,
        // even when called from the main thread.
        postToMainThreadDelayed(runnable, 0);
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{runnable, Long.valueOf(delayMillis)}, null, patchRedirect, true, "8a0c8752a8ca43d7fd0a6130ab148302") != null) {
            return;
        }
        // Handler measures the delay from now on the uptime clock, which does not advance while
        // the device sleeps.
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
