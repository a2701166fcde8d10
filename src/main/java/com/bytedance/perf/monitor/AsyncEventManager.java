/*
 * Runs periodic tick callbacks and posted tasks on one message thread from MessageThreadHelper,
 * and hands other work to a lazily created single-thread executor. Two runnables, activeTask and
 * idleTask, each pass the wall-clock time to every listener in their set and then repost
 * themselves one interval later while running is true. Adding a new listener removes and reposts
 * the matching task, so the next tick comes one full interval after that addition. The shared
 * running flag gates reposting, post, postDelayed and listener registration, and pause and resume
 * flip it.
 */
package com.bytedance.perf.monitor;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.apm.thread.MessageThreadHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * AsyncEventManager 类是一个用于处理异步事件的管理器。它包含了添加、移除、执行异步事件等方法，并且具有设置执行器、监听器等功能。
 */
public class AsyncEventManager {

    /**
     * Passed to each PatchProxy.proxy call in this class; a method returns early, or returns the
     * proxy's result, when that call gives a non-null result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 默认间隔30秒
    public static long reportIntervalMillis = 30 * 1000;

    /**
     * Name given to the MessageThreadHelper created in the constructor.
     */
    public static final String threadName = "AsyncEventManager-Thread";

    // 最小间隔5秒
    private static final long minIntervalMillis = 5 * 1000;

    // 默认值为 30 秒
    private static long idleIntervalMillis = 30 * 1000;

    /**
     * Created and started once in the constructor; every scheduled task and message in this class
     * goes through it.
     */
    private MessageThreadHelper thread;

    // 定义了一个 volatile 的ExecutorService类型的变量，用于执行异步任务
    private volatile ExecutorService executor;

    /**
     * Volatile because callers on any thread write it while the message thread reads it in
     * activeTask and idleTask.
     */
    private volatile boolean running = true;

    /**
     * Copy-on-write sets let the tick tasks iterate on the message thread while other threads add
     * or remove listeners, without ConcurrentModificationException.
     */
    CopyOnWriteArraySet<TickListener> activeListeners = new CopyOnWriteArraySet<>();
    CopyOnWriteArraySet<TickListener> idleListeners = new CopyOnWriteArraySet<>();

    /**
     * Reschedules itself, so after one post it keeps ticking until pause removes it or running is
     * false when it finishes.
     */
    private final Runnable activeTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e4c4dfecd02a220e4ad7cc5965b45f05") != null) {
                return;
            }
            // 依次调用每个监听器的 onTick() 方法，并传入当前系统时间
            for (TickListener listener : activeListeners) {
                listener.onTick(System.currentTimeMillis());
            }

            // 如果 running 为 true，则继续执行任务
            if (running) {
                // postAtTime takes an uptime base, so the next run is uptime now plus the
                // interval; at uptime 100000 with 30000 it runs at 130000.
                thread.postAtTime(this, SystemClock.uptimeMillis() + reportIntervalMillis);
            }
        }
    };

    private final Runnable idleTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a31aac36a0f4482bfa33e07eea63f47f") != null) {
                return;
            }
            // 依次调用每个监听器的 onTick() 方法，并传入当前系统时间
            for (TickListener listener : idleListeners) {
                listener.onTick(System.currentTimeMillis());
            }

            // 如果 running 为 true，则继续执行任务
            if (running) {
                // idleIntervalMillis is read on each repost, so a change through
                // setIdleIntervalMillis applies from the next tick.
                thread.postAtTime(this, SystemClock.uptimeMillis() + idleIntervalMillis);
            }
        }
    };

    /**
     * Private, so the only instance is the one InstanceHolder builds on first getInstance call.
     */
    private AsyncEventManager() {
        thread = new MessageThreadHelper(this.threadName);
        thread.startThread();
    }

    public static AsyncEventManager getInstance() {
        return InstanceHolder.instance;
    }

    public static void setIdleIntervalMillis(long millis) {
        if (PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true, "4911bda3453845b8e1227d06bf8e1c5b") != null) {
            return;
        }
        // Clamps to at least 5000 ms: 2000 becomes 5000, while 60000 stays 60000.
        idleIntervalMillis = Math.max(millis, minIntervalMillis);
    }

    public Looper getLooper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "91bfe2ce42e408e42435e57226c9810e");
        if (result != null) {
            return (Looper) result.result;
        }
        if (thread != null) {
            return thread.getLooper();
        }
        return null;
    }

    public void sendMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "1324e2c9c880fefa053d93594f273c4c") != null) {
            return;
        }
        // Unlike post, this is not gated by running, so messages are still sent while paused.
        thread.sendMessage(msg);
    }

    public void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, "95ab6426c6d50143ac19e243cb7eaf28") != null) {
            return;
        }
        // 如果 runnable 不为空且 running 为 true，则将 runnable 发送到线程的消息队列中
        if (runnable != null && running) {
            thread.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMills) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMills)}, this, changeQuickRedirect, false, "c6c932c734f183efedefc6699116b6cf") != null) {
            return;
        }
        // 如果 runnable 不为空且 running 为 true，则将 runnable 发送到线程的消息队列中，并延迟 delayMills 毫秒后执行
        if (runnable != null && running) {
            // The relative delay becomes an absolute uptime; a delay of 0 queues it for the
            // current uptime.
            thread.postAtTime(runnable, SystemClock.uptimeMillis() + delayMills);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, "91cc4be58915e8fadb9966747751fcd2") != null) {
            return;
        }
        if (runnable == null) return;
        thread.removeCallbacks(runnable);
    }

    public void addActiveListener(TickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "930731156c0a8bef3d868167de57c9d9") != null) {
            return;
        }
        // Any Throwable from registration or scheduling is swallowed, so the caller never sees a
        // failure.
        try {
            // 如果listener不为空且当前处于运行状态
            if (listener != null && running) {
                // 如果listener没有在activeListeners中登记
                if (!activeListeners.contains(listener)) {
                    // 将listener登记到activeListeners中
                    activeListeners.add(listener);
                    // 移除activeTask，避免重复执行
                    thread.removeCallbacks(activeTask);
                    // 启动新的activeTask
                    thread.postAtTime(activeTask, SystemClock.uptimeMillis() + reportIntervalMillis);
                }
            }
        } catch (Throwable t) {
            // 异常捕获
        }
    }

    public void removeActiveListener(TickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "b9c2de6b227931a43841f70226dec7da") != null) {
            return;
        }
        if (listener != null) {
            try {
                // Only the listener is dropped; activeTask stays scheduled and keeps ticking even
                // if the set becomes empty.
                activeListeners.remove(listener);
            } catch (Throwable ignore) {
            }
        }
    }

    public void addIdleListener(TickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "36345b7568ed124c70e375ee1368d354") != null) {
            return;
        }
        try {
            // There is no contains check here, so re-adding an existing listener leaves the set
            // unchanged but still pushes the next idle tick a full interval out.
            if (listener != null && running) {
                // 将 listener 加入到 idleListeners 集合中
                idleListeners.add(listener);
                // 移除 idleTask 的回调函数
                thread.removeCallbacks(idleTask);
                // 将 idleTask 添加到线程消息队列中
                thread.postAtTime(idleTask, SystemClock.uptimeMillis() + idleIntervalMillis);
            }
        } catch (Throwable ignore) {
        }
    }

    public void removeIdleListener(TickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "306a1371f3d8a7b2997bc99a370854fb") != null) {
            return;
        }
        if (listener != null) {
            try {
                // 将特定的监听器从 idleListeners 中移除
                idleListeners.remove(listener);
                // 如果 idleListeners 中没有可用的监听器，则移除 idleTask 消息对象
                if (idleListeners.isEmpty()) {
                    // 移除此 Runnable 对象以停止线程中的任务
                    thread.removeCallbacks(idleTask);
                }
            } catch (Throwable ignore) {
            }
        }
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2bfa6facaf364257f1ddacfb977fc674") != null) {
            return;
        }
        // Cleared before the removals so a tick already running on the message thread sees false
        // and does not repost itself afterwards.
        running = false;
        // 从线程中移除 active 和 idle 任务
        if (thread != null) {
            thread.removeCallbacks(activeTask);
            thread.removeCallbacks(idleTask);
        }
    }

    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "159dbb6ed4d45e59d41adc44ebab0ef9") != null) {
            return;
        }
        // Set before reposting so the reposted tasks keep rescheduling themselves.
        running = true;
        // 如果线程不为空并且有活跃的监听器，则重新执行 activeTask
        if (thread != null && !activeListeners.isEmpty()) {
            // Removing first keeps a single pending activeTask when resume is called twice or the
            // task is already queued.
            thread.removeCallbacks(activeTask);
            thread.postAtTime(activeTask, SystemClock.uptimeMillis() + reportIntervalMillis);
        }
        // 如果线程不为空并且有空闲的监听器，则重新执行 idleTask
        if (thread != null && !idleListeners.isEmpty()) {
            thread.removeCallbacks(idleTask);
            thread.postAtTime(idleTask, SystemClock.uptimeMillis() + idleIntervalMillis);
        }
    }

    public void setExecutor(ExecutorService executor) {
        // Replaces any executor in use; later execute calls submit to this one, and null makes
        // execute build its default pool again.
        this.executor = executor;
    }

    /**
     * 执行传入的Runnable任务
     * @param run Runnable对象
     */
    public void execute(Runnable run) {
        if (PatchProxy.proxy(new Object[]{run}, this, changeQuickRedirect, false, "0b19476edb0c3f1d1f6209645b429099") != null) {
            return;
        }
        // 如果executor为空，则使用双重检查机制确保executor只被创建一次
        if (executor == null) {
            // Double-checked locking on this; the volatile executor field makes the second null
            // check see a pool built by another thread.
            synchronized (this) {
                if (executor == null) {
                    // 创建一个包含1个线程的线程池，并为每个线程指定一个名字
                    executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Thread newThread(Runnable r) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false,
                                    "97a1ce312a36a8510b2fe319f9fdce76");
                            if (result != null) {
                                return (Thread) result.result;
                            }
                            // Each worker thread is named Apm_Normal; the fixed pool keeps one
                            // thread, so submitted tasks run one at a time in order.
                            return new Thread(r, "Apm_Normal");
                        }
                    });
                }
            }
        }
        // 使用线程池执行传入的Runnable任务
        executor.submit(run);
    }

    /**
     * Holder class is loaded on the first getInstance call, so the instance and its thread are
     * created lazily, once, under class-initialization locking.
     */
    private static final class InstanceHolder {
        static final AsyncEventManager instance = new AsyncEventManager();
    }

    /**
     * onTick receives System.currentTimeMillis taken just before each listener's call.
     */
    public interface TickListener {
        void onTick(long curTime);
    }
}
