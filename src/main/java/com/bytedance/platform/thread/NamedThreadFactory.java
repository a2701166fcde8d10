/*
 * A ThreadFactory that names threads from a prefix plus a per-factory counter; for example, the
 * prefix "io" gives io-thread-0, then io-thread-1. When a handler is given, each thread's run
 * catches any Throwable from its Runnable and passes it to exceptionHandler.handleException, so
 * the thread ends normally instead of ending with the exception. Without a handler, the throwable
 * propagates out of run as usual.
 */
package com.bytedance.platform.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ThreadFactory;

/**
 * 创建以 namePrefix 命名的线程，任务抛出的异常交给 exceptionHandler 处理。
 */
public final class NamedThreadFactory implements ThreadFactory {

    public static ChangeQuickRedirect patchRedirect;
    private final String namePrefix;
    /**
     * Counts the threads this factory has made. It is read and incremented only inside the
     * synchronized newThread, so concurrent calls see distinct values.
     */
    private int threadCount;
    final UncaughtExceptionHandler exceptionHandler;

    public NamedThreadFactory(String namePrefix) {
        this(namePrefix, null);
    }

    public NamedThreadFactory(String namePrefix, UncaughtExceptionHandler exceptionHandler) {
        this.namePrefix = namePrefix;
        this.exceptionHandler = exceptionHandler;
    }


    @Override
    public synchronized Thread newThread(final Runnable r) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, this, patchRedirect, false,
                "6f0402a654b372bedd93c61da268f216");
        if (proxyResult != null) {
            return (Thread) proxyResult.result;
        }
        Thread thread = new Thread(r, namePrefix + "-thread-" + threadCount) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f51e9a52ade9b4e2d9e1be303af4da24") != null) {
                    return;
                }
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
        // The count is incremented after the name is built, so numbering starts at 0.
        threadCount++;
        return thread;
    }
}
