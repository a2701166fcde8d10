/*
 * Runs background tasks on one lazily created single-thread executor shared by all callers, so
 * submitted tasks run one at a time in submission order.
 */
package com.bytedance.sync.net;

import com.bytedance.sync.LazyHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    public static ChangeQuickRedirect redirector;
    /**
     * The executor is built by LazyHolder on the first execute call; create ignores its arguments.
     */
    private static final LazyHolder<ExecutorService> executor = new LazyHolder<ExecutorService>() {
        public static ChangeQuickRedirect redirector;

        @Override // com.bytedance.sync.LazyHolder
        protected ExecutorService create(Object... args) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{args}, this, redirector, false, "7e590384af173b9c362f591036222027");
            if (proxy != null) {
                return (ExecutorService) proxy.result;
            }
            return Executors.newSingleThreadExecutor();
        }
    };

    public static void execute(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, redirector, true, "b0a6c6844263842ceab59016a588035e") != null) {
            return;
        }
        // The returned Future is not kept, so a task's result or thrown exception is never read
        // here.
        executor.getOrCreate().submit(task);
    }
}
