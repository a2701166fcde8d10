/*
 * Executor service type with a built-in default, defaultExecutor, that hands commands to a cached
 * thread pool created on the first execute call. The pool field is volatile and is checked twice
 * around a lock on the default instance, so concurrent first calls create only one pool. Later
 * calls reuse that pool without locking, and its idle threads are reused for new commands.
 */
package com.bytedance.usergrowth.data.common.intf;

import com.bytedance.usergrowth.data.common.base.Service2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 任务执行器
 * 提供默认实现
 */
public interface TaskExecutor extends Service2, Executor {

    TaskExecutor defaultExecutor = new TaskExecutor() {
        public static ChangeQuickRedirect changeQuickRedirect;
        volatile Executor cachedExecutor = null;

        @Override
        public void execute(Runnable command) {
            if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false,
                    "cc0fcce092bc11bd3145e6622f29e382") != null) {
                return;
            }
            if (cachedExecutor == null) {
                synchronized (this) {
                    if (cachedExecutor == null) {
                        cachedExecutor = Executors.newCachedThreadPool();
                    }
                }
            }
            cachedExecutor.execute(command);
        }
    };

}
