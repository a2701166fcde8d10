/*
 * Holds one process-wide set of executors and hands them out by integer tag. The private
 * constructor builds five pools and wraps each in DelegatedThreadPoolExecutorService. It also
 * builds a scheduled executor on top of the default pool, and getInstance returns the single
 * instance created when the class loads. Each wrapped call first asks PatchProxy.proxy for a
 * replacement result; a non-null result is returned as is, otherwise the call reaches the wrapped
 * executor. The wrappers ignore shutdown requests and always report themselves as running, since
 * every caller shares the same pools.
 */
package com.bytedance.ttgame.core.scheduler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Only the private constructor creates instances, and INSTANCE is the only one built.
 */
public class SchedulerService {
    /**
     * Static hook passed to every PatchProxy.proxy call made by SchedulerService code; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built eagerly during class initialization, so the pools exist before the first getInstance
     * call and no locking is needed to create them.
     */
    private final static SchedulerService INSTANCE = new SchedulerService();
    private final ExecutorService defaultExecutor;
    private final ExecutorService backgroundExecutor;
    private final ExecutorService serialExecutor;
    private final ExecutorService mainExecutor;
    private final ExecutorService idleExecutor;
    private final ScheduledExecutorService scheduledExecutor;
    static final SchedulerMonitor monitor = new SchedulerMonitor();

    /**
     * Each pool is created with the same number that getExecutor maps back to it. For example,
     * create(2) backs serialExecutor, which is returned for tag 2. The unwrapped default pool is
     * kept in a local variable so the scheduled executor can be built on it.
     */
    private SchedulerService() {
        CoreThreadPoolExecutor defaultExecutor = CoreThreadPoolExecutor.create(0);
        this.defaultExecutor = new DelegatedThreadPoolExecutorService(defaultExecutor);
        this.backgroundExecutor = new DelegatedThreadPoolExecutorService(CoreThreadPoolExecutor.create(1));
        this.serialExecutor = new DelegatedThreadPoolExecutorService(CoreThreadPoolExecutor.create(2));
        // Tags 3 and 4 come from CoreMainExecutor instead of CoreThreadPoolExecutor, but they are
        // wrapped the same way as the other pools.
        this.mainExecutor = new DelegatedThreadPoolExecutorService(CoreMainExecutor.create(3));
        this.idleExecutor = new DelegatedThreadPoolExecutorService(CoreMainExecutor.create(4));
        // The scheduled executor shares the default pool
        this.scheduledExecutor = new DelegatedScheduledExecutorService(CoreThreadPoolExecutor.CoreScheduledThreadPoolExecutor.create(defaultExecutor));
    }

    /**
     * Returns the instance built at class load, so it is never null.
     */
    public static SchedulerService getInstance() {
        return INSTANCE;
    }

    /**
     * Unknown tags fall back to the default pool, so getExecutor(7) or getExecutor(-1) returns the
     * same executor as getExecutor(0). This method never returns null.
     */
    public ExecutorService getExecutor(int tag) {
        switch (tag) {
            case 0:
                return defaultExecutor;
            case 1:
                return backgroundExecutor;
            case 2:
                return serialExecutor;
            case 3:
                return mainExecutor;
            case 4:
                return idleExecutor;
        }
        return defaultExecutor;
    }

    /**
     * Tasks given to this wrapper run on the default pool, as set up in the constructor.
     */
    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }


    /**
     * Adapts any Executor to the ExecutorService interface. Only execute hands work to the
     * delegate directly. The submit and invoke methods inherited from AbstractExecutorService wrap
     * tasks in futures and end up in this class's execute, so a replacement result for execute
     * affects them too.
     */
    public static class DelegatedThreadPoolExecutorService extends AbstractExecutorService {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The executor every task is finally handed to; it is fixed at construction.
         */
        private final Executor delegate;

        DelegatedThreadPoolExecutorService(Executor delegate) {
            this.delegate = delegate;
        }

        @Override
        public void execute(Runnable command) {
            // A non-null proxy result means the call was already handled, so the command is not
            // forwarded and runs nowhere.
            if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false,
                    "f07b4e3a626a1f762408105d974019e5") != null) {
                return;
            }
            delegate.execute(command);
        }

        @Override
        public Future<?> submit(Runnable command) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false,
                    "cb5ed98f63dd453f9ab9c1fd602ff95e");
            if (result != null) {
                return (Future) result.result;
            }
            // The base version wraps the command in a FutureTask and passes it to execute above,
            // so the task still runs on the delegate.
            return super.submit(command);
        }

        @Override
        public <T> Future<T> submit(Callable<T> callable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{callable}, this, changeQuickRedirect, false,
                    "cf8f565e09cbbcfd663b49a60ba408ed");
            if (result != null) {
                return (Future) result.result;
            }
            return super.submit(callable);
        }

        @Override
        public <T> Future<T> submit(Runnable command, T t) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{command, t}, this, changeQuickRedirect, false,
                    "e64e9ed4aa945f1976f0a34f423aa1ef");
            if (result != null) {
                return (Future) result.result;
            }
            return super.submit(command, t);
        }

        @Override
        public void shutdown() {

        }

        @Override
        public List<Runnable> shutdownNow() {
            // Returns null rather than a list of pending tasks, so callers must check for null
            // before using the result.
            return null;
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            // Returns false at once without waiting, whatever timeout is given.
            return false;
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false,
                    "fd39cfc772385ab1205aabb16de1176b");
            if (result != null) {
                return (List) result.result;
            }
            // The base version submits each task through execute and blocks until all of them
            // finish.
            return super.invokeAll(tasks);
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
            // The primitive timeout is boxed into a Long because the proxy takes its arguments as
            // an Object array.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tasks, new Long(timeout), unit}, this,
                    changeQuickRedirect, false, "945cdfa8c2ad619f059ca1fe63f6d047");
            if (result != null) {
                return (List) result.result;
            }
            return super.invokeAll(tasks, timeout, unit);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false,
                    "f2fbf539e49328be1d529994f41af00d");
            if (result != null) {
                return (T) result.result;
            }
            // The base version submits the tasks through execute and returns the first successful
            // result.
            return super.invokeAny(tasks);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tasks, new Long(timeout), unit}, this,
                    changeQuickRedirect, false, "ef16a1a13f64e239479fe635638c70f9");
            if (result != null) {
                return (T) result.result;
            }
            return super.invokeAny(tasks, timeout, unit);
        }
    }

    /**
     * Adds scheduling on top of the parent wrapper. Plain execute and submit calls take the
     * parent's path to the same delegate, while schedule calls go straight to the scheduled
     * delegate.
     */
    public static class DelegatedScheduledExecutorService extends DelegatedThreadPoolExecutorService implements ScheduledExecutorService{
        /**
         * Hides the parent's static field. The schedule methods below read this field, while
         * inherited methods such as execute still read the parent's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Same object as the parent's delegate. It is kept here with the ScheduledExecutorService
         * type because the parent field is private and typed only as Executor.
         */
        private final ScheduledExecutorService delegate;

        DelegatedScheduledExecutorService(ScheduledExecutorService delegate) {
            super(delegate);
            this.delegate = delegate;
        }

        @Override
        public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{command, new Long(delay), unit}, this,
                    changeQuickRedirect, false, "a0e3d28b96471b5e55c8650bc3933828");
            if (result != null) {
                return (ScheduledFuture) result.result;
            }
            // Delay and unit pass through unchanged, and the returned future comes from the
            // delegate.
            return delegate.schedule(command, delay, unit);
        }

        @Override
        public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{callable, new Long(delay), unit}, this,
                    changeQuickRedirect, false, "5b9724dbcd939501839636d3a4ee81b2");
            if (result != null) {
                return (ScheduledFuture) result.result;
            }
            return delegate.schedule(callable, delay, unit);
        }

        @Override
        public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
            // Both times are boxed into Longs in parameter order to fit the proxy's Object array.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{command, new Long(initialDelay), new Long(period), unit}, this,
                    changeQuickRedirect, false, "ab5d705c810f481e7f3232a84dc997ad");
            if (result != null) {
                return (ScheduledFuture) result.result;
            }
            return delegate.scheduleAtFixedRate(command, initialDelay, period, unit);
        }

        @Override
        public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{command, new Long(initialDelay), new Long(delay), unit}, this,
                    changeQuickRedirect, false, "267de44780c580c5a70a078b35c0a7ec");
            if (result != null) {
                return (ScheduledFuture) result.result;
            }
            // A replacement result must be a ScheduledFuture or null; otherwise the cast above
            // throws ClassCastException.
            return delegate.scheduleWithFixedDelay(command, initialDelay, delay, unit);
        }
    }
}
