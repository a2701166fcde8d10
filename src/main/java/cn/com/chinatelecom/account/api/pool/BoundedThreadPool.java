/*
 * Runs work on a ThreadPoolExecutor whose default sizing is derived from a single pool size, with
 * executeTask as the entry point for DelayedTask jobs. The no-argument constructor chains through
 * the pool-size constructor to the full one, and each step can be bypassed by a Robust hot-fix
 * patch.
 */
package cn.com.chinatelecom.account.api.pool;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BoundedThreadPool extends ThreadPoolExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One factory shared by every pool built through the shorter constructors, producing plain
     * threads with default settings.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // A hot-fix patch, when installed, supplies the result instead
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false,
                    "0ff7efcb9f5b5b125c9c021d4c70a136");
            if (patch != null) {
                return (Thread) patch.result;
            }
            return new Thread(r);
        }
    };

    public BoundedThreadPool() {
        this(5);
    }

    /**
     * Every pool built by the shorter constructors gets its own 256-slot queue.
     * Threads beyond the core count start only once it is full, and further tasks are then
     * rejected.
     */
    public BoundedThreadPool(final int poolSize) {
        // For poolSize 5: core 5, maximum 10, and threads above the core retire after one idle
        // second. A poolSize of 0 or less makes ThreadPoolExecutor throw IllegalArgumentException.
        this(poolSize, poolSize * 2, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(256), threadFactory);
    }

    public BoundedThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public void executeTask(DelayedTask delayedTask) {
        // A non-null result means an installed patch handled the call, so the task is not
        // submitted here.
        if (PatchProxy.proxy(new Object[]{delayedTask}, this, changeQuickRedirect, false, "fbd83f124e8f0d8f3e3e2d770343f128")
                != null) {
            return;
        }
        // With the default abort policy, this throws RejectedExecutionException once the queue and
        // the maximum threads are both taken.
        execute(delayedTask);
    }

}
