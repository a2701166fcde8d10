/*
 * A ThreadFactory that numbers threads prefix-thread-0, prefix-thread-1 and so on, and lowers each
 * thread to Process.THREAD_PRIORITY_BACKGROUND from inside its run. Throwables from the Runnable
 * go to exceptionHandler.handleException when a handler is set; otherwise they propagate out of
 * run. The constructor that takes a handler is package-private, so code outside this package
 * always gets a factory without one.
 */
package com.bytedance.platform.thread;

import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ThreadFactory;

/**
 * 创建以 namePrefix 命名、后台优先级运行的线程，任务抛出的异常交给 exceptionHandler 处理。
 */
public final class PriorityThreadFactory implements ThreadFactory {

    public static ChangeQuickRedirect patchRedirect;
    private final String namePrefix;
    /**
     * Guarded by the synchronized newThread and incremented after each name is built, so the first
     * thread is numbered 0.
     */
    private int threadCount;
    private final static int threadPriority = Process.THREAD_PRIORITY_BACKGROUND;
    final UncaughtExceptionHandler exceptionHandler;

    public PriorityThreadFactory(String namePrefix) {
        this(namePrefix, null);
    }

    PriorityThreadFactory(String namePrefix, UncaughtExceptionHandler exceptionHandler) {
        this.namePrefix = namePrefix;
        this.exceptionHandler = exceptionHandler;
    }


    @Override
    public synchronized Thread newThread(final Runnable r) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, this, patchRedirect, false,
                "08549a124e49ad9057355a41b8998813");
        if (proxyResult != null) {
            return (Thread) proxyResult.result;
        }
        Thread thread = new Thread(r, namePrefix + "-thread-" + threadCount) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d0d6f357eb3a57ecc6d9c8b6ad94da60") != null) {
                    return;
                }
                // Process.setThreadPriority with one argument applies to the calling thread. That
                // is why it runs here, on the new thread itself; called in newThread, it would
                // change the priority of the caller instead.
                Process.setThreadPriority(threadPriority);
                if (exceptionHandler != null) {
                    try {
                        super.run();
                    } catch (Throwable throwable) {
                        exceptionHandler.handleException(throwable);
                    }
                } else {
                    super.run();
                }
            }
        };
        threadCount++;
        return thread;
    }
}
