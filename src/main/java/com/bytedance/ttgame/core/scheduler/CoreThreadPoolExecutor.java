/*
 * Builds the SDK's worker pools by type and lets the elastic ones grow or shrink their thread
 * count from inside beforeExecute, based on queue length and saturation. Each pool starts with
 * core and maximum both at the default size and only moves them together, one thread per step, so
 * the bounded queue absorbs bursts until enough busy checks pile up. Rejected tasks from any pool
 * go to one shared handler that reruns them on AsyncTask's pool and reports them through
 * SchedulerMonitor. A single-thread scheduled executor only keeps time and forwards each due task
 * to a worker pool through TransferFuture.
 */
package com.bytedance.ttgame.core.scheduler;

import android.os.AsyncTask;
import android.os.Process;
import android.os.SystemClock;

import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class CoreThreadPoolExecutor extends ThreadPoolExecutor {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final int CPU_SIZE = Runtime.getRuntime().availableProcessors();
  /**
   * One handler instance is shared by every pool built here and by the scheduled executor.
   */
  private static final RejectedExecutionHandler defaultHandler = new FallbackRejectHandler();

  /**
   * False for the serial type (1 to 1 threads), so beforeExecute skips all resizing for that pool.
   */
  private final boolean elastic;
  private final int defaultCoreSize;
  private final int maxCoreSize;
  private final int type;
  /**
   * Counts of beforeExecute calls that found the pool busy or idle; they add up across calls, not
   * necessarily in a row, and both reset whenever either one triggers a resize.
   */
  private final AtomicInteger intensiveCount = new AtomicInteger(0);
  private final AtomicInteger notIntensiveCount = new AtomicInteger(0);

  private final SchedulerMonitor monitor = new SchedulerMonitor();

  /**
   * Guards increaseThread and decreaseThread so only one resize runs at a time; a caller that
   * loses the race skips the resize instead of waiting.
   */
  private final AtomicBoolean threadAdjusting = new AtomicBoolean(false);

  /**
   * Uptime of the last growth step, starting at construction; shrinking waits more than
   * DECREASE_INTERVAL ms past it.
   */
  private volatile long lastTimeIncrease = SystemClock.uptimeMillis();

  private static final long DECREASE_INTERVAL = 5000;

  private CoreThreadPoolExecutor(
      int defaultCoreSize,
      int maxCoreSize,
      long keepAliveTime,
      TimeUnit unit,
      BlockingQueue<Runnable> workQueue,
      ThreadFactory threadFactory,
      RejectedExecutionHandler handler,
      int type) {
    // Core and maximum both start at the default size, so extra threads come only from
    // beforeExecute raising both; once the queue is full and every thread is busy, new tasks go
    // straight to the reject handler.
    super(defaultCoreSize, defaultCoreSize, keepAliveTime, unit, workQueue, threadFactory, handler);

    this.type = type;
    this.defaultCoreSize = defaultCoreSize;
    this.maxCoreSize = maxCoreSize;

    this.elastic = defaultCoreSize != maxCoreSize;

    // Lets even core threads exit after keepAliveTime idle, so an idle pool can drop to zero
    // threads.
    allowCoreThreadTimeOut(true);
  }

  /**
   * Type 0 grows from 2 up to 2*CPU+1 threads (9 on a 4-core device), type 1 from 2 up to the CPU
   * count at background priority with a 15 s keep-alive, and type 2 stays at one thread; types 3
   * and 4 throw and any other type returns null. A non-null PatchProxy result replaces the body
   * here and in each method that opens with the same check.
   */
  static CoreThreadPoolExecutor create(int type) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true,
        "bff5675f13b6a110b11c41d258cd3f8f");
    if (proxyResult != null) {
      return (CoreThreadPoolExecutor) proxyResult.result;
    }

    switch (type) {
      case 0:
        return new CoreThreadPoolExecutor(
            2,
            Math.max(2, (2 * CPU_SIZE) + 1),
            30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(256),
            new CoreThreadFactory(SchedulerConstants.DEFAULT_POOL_TAG, type),
            defaultHandler,
            type);
      case 2:
        return new CoreThreadPoolExecutor(
            1,
            1,
            30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(256),
            new CoreThreadFactory(SchedulerConstants.SERIAL_POOL_TAG, type),
            defaultHandler,
            type);
      case 1:
        return new CoreThreadPoolExecutor(
            2,
            Math.max(2, CPU_SIZE),
            15,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(256),
            new CoreThreadFactory(SchedulerConstants.BACKGROUND_POOL_TAG, type),
            defaultHandler,
            type);
      case 3:
      case 4:
        throw new UnsupportedOperationException("can not create ThreadPoolExecutor for type " + type);
      default:
        return null;
    }
  }

  /**
   * Runs on the worker thread just before each task, which makes it the pool's load sample. Growth
   * needs a queue longer than twice the core size, saturation above 3 and a memory level below 15:
   * with core 2, 5 queued, 2 active and 2 threads, saturation is (5+2)/2 = 3.5, and the third such
   * call (count 3 > core 2) adds a thread. Shrinking needs core above default, more than 5000 ms
   * since the last growth and saturation below 1, again counted past the core size.
   */
  @Override
  protected void beforeExecute(Thread t, Runnable r) {
    if (PatchProxy.proxy(new Object[]{t, r}, this, changeQuickRedirect, false,
        "fb052338a3571463313487e57798e7ad") != null) {
      return;
    }

    if (!elastic) {
      return;
    }

    try {
      if (getQueue().size() > getCorePoolSize() * 2 && getSaturation() > 3.0f
          && SdkCoreData.getInstance().getMemoryLevel() < 15) {
        int count = intensiveCount.incrementAndGet();
        if (count > getCorePoolSize()) {
          increaseThread();
          intensiveCount.set(0);
          notIntensiveCount.set(0);
        }
      } else if (getCorePoolSize() > defaultCoreSize
          && SystemClock.uptimeMillis() - lastTimeIncrease > DECREASE_INTERVAL
          && getSaturation() < 1) {
        int count = notIntensiveCount.incrementAndGet();
        if (count > getCorePoolSize()) {
          decreaseThread();
          intensiveCount.set(0);
          notIntensiveCount.set(0);
        }
      }
    } catch (Throwable e) {
      Timber.tag(SchedulerConstants.TAG).e(e.getMessage());
    }
  }

  SchedulerMonitor getMonitor() {
    return monitor;
  }

  /**
   * Queued plus running tasks per live thread; for example 4 queued and 3 active on 3 threads
   * gives 7/3, about 2.33.
   */
  private float getSaturation() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
        "a5053a7dab2461fd928bd5bf07d74907");
    if (proxyResult != null) {
      return (float) proxyResult.result;
    }

    return (float) (getQueue().size() + getActiveCount()) / (float) getPoolSize();
  }

  private void increaseThread() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
        "7e60912cc57eef86e37db6156835d9d3") != null) {
      return;
    }
    int core = getCorePoolSize();
    // Stops at maxCoreSize, and the compare-and-set makes a concurrent resize skip this call.
    if (core < maxCoreSize && threadAdjusting.compareAndSet(false, true)) {
      // Recording the time first starts the shrink cooldown.
      lastTimeIncrease = SystemClock.uptimeMillis();
      // Maximum is raised before core so core never exceeds maximum during the step.
      setMaximumPoolSize(core + 1);
      setCorePoolSize(core + 1);
      threadAdjusting.set(false);
    }
  }

  private void decreaseThread() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
        "de8ccac3aac116e2e8a78b2f813beaa3") != null) {
      return;
    }
    int core = getCorePoolSize();
    if (core > defaultCoreSize && threadAdjusting.compareAndSet(false, true)) {
      // Core is lowered before maximum, since setting maximum below the current core throws
      // IllegalArgumentException.
      setCorePoolSize(core - 1);
      setMaximumPoolSize(core - 1);
      threadAdjusting.set(false);
    }
  }

  /**
   * Names threads G<prefix>-<n> with n counting from 0 per factory, e.g. GDEFAULT-0 then
   * GDEFAULT-1; type 1 gets BackgroundThread and every other type DefaultThread.
   */
  public static class CoreThreadFactory implements ThreadFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AtomicInteger threadNumber = new AtomicInteger(0);
    private final String namePrefix;
    private final int type;

    CoreThreadFactory(String prefix, int type) {
      namePrefix = "G" + prefix + "-";
      this.type = type;
    }

    @Override
    public Thread newThread(Runnable r) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false,
          "e67428790889a01c3c9ff0746f31d431");
      if (proxyResult != null) {
        return (Thread) proxyResult.result;
      }

      String threadName = namePrefix + threadNumber.getAndIncrement();
      Thread t = (type == 1)
          ? new BackgroundThread(r, threadName)
          : new DefaultThread(r, threadName);
      // A new thread inherits daemon status from the thread that creates it, so it is cleared here
      // to keep pool threads non-daemon.
      if (t.isDaemon()) {
        t.setDaemon(false);
      }

      return t;
    }
  }

  public static class BackgroundThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BackgroundThread(Runnable r, String name) {
      super(r, name);
    }
    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
          "51058b5c5549d0f50c607227963e4858") != null) {
        return;
      }

      // Process.setThreadPriority without a thread id applies to the calling thread, so it has to
      // run inside run on the new thread itself.
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      super.run();
    }
  }

  public static class DefaultThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DefaultThread(Runnable r, String name) {
      super(r, name);
    }
    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
          "cbe4a89bbf42084978b652d7e9f477df") != null) {
        return;
      }

      // Sets the standard priority on the worker itself, whatever priority the creating thread
      // had.
      Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
      super.run();
    }
  }

  /**
   * Rejected tasks still run: each is logged, executed on AsyncTask.THREAD_POOL_EXECUTOR and, when
   * it came from a CoreThreadPoolExecutor, reported.
   */
  public static class FallbackRejectHandler implements RejectedExecutionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private FallbackRejectHandler() {}

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
      if (PatchProxy.proxy(new Object[]{r, executor}, this, changeQuickRedirect, false,
          "9d7178a9ce83ba673cc71b88bbf79645") != null) {
        return;
      }

      Timber.tag(SchedulerConstants.TAG).e("Task " + r.toString() + " rejected from "
          + executor.toString());
      AsyncTask.THREAD_POOL_EXECUTOR.execute(r);

      // Only CoreThreadPoolExecutor sources are reported, with the queue's string form and the
      // pool type; rejections from the scheduled executor are only logged and rerun.
      if (executor instanceof CoreThreadPoolExecutor) {
        CoreThreadPoolExecutor pool = (CoreThreadPoolExecutor) executor;
        pool.getMonitor().commit(SchedulerMonitor.TYPE_TASK_REJECT, executor.getQueue().toString(), pool.type);
      }
    }
  }

  /**
   * Wraps the scheduler's own task: timing, ordering, cancellation and results all come from
   * outerTask, while run only hands outerTask.run to the target executor. A caller blocked in get
   * therefore waits until a worker of that executor finishes the task. The executor is held
   * weakly, so this wrapper does not keep it reachable.
   */
  public static class TransferFuture<V> implements RunnableScheduledFuture<V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RunnableScheduledFuture<V> outerTask;
    private final WeakReference<ExecutorService> serviceWeakReference;

    public TransferFuture(RunnableScheduledFuture<V> outerTask, ExecutorService service) {
      this.outerTask = outerTask;
      this.serviceWeakReference = new WeakReference<>(service);
    }

    @Override
    public boolean isPeriodic() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
          "f526c5b578f9ec897cab19976c613fe7");
      if (proxyResult != null) {
        return (boolean) proxyResult.result;
      }

      return outerTask.isPeriodic();
    }

    @Override
    public long getDelay(TimeUnit unit) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false,
          "0989d73285e1247ec9b199508bf1fefd");
      if (proxyResult != null) {
        return (long) proxyResult.result;
      }

      return outerTask.getDelay(unit);
    }

    @Override
    public int compareTo(Delayed o) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false,
          "82bc2ccf0b7b245b51065ba55a490007");
      if (proxyResult != null) {
        return (int) proxyResult.result;
      }

      // Ordering in the delay queue is outerTask's, so wrapping does not change when tasks fire.
      return outerTask.compareTo(o);
    }

    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
          "be43de4cc3b8c765124a68cb59fa4da9") != null) {
        return;
      }

      // Hand the actual work over to the target executor instead of the scheduler thread
      if (serviceWeakReference.get() != null) {
        // If the executor has already been collected, nothing is submitted and outerTask does not
        // run.
        serviceWeakReference.get().execute(() -> {
          if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
              "c3cba1170a70cda9de024f00ebae70f4") != null) {
            return;
          }

          outerTask.run();
        });
      }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      PatchProxyResult proxyResult = PatchProxy.proxy(
          new Object[]{new Byte(mayInterruptIfRunning ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
          "d6f474bd57a34bd83daf65858f9b6613");
      if (proxyResult != null) {
        return (boolean) proxyResult.result;
      }

      return outerTask.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
          "8169f71d4683f1ed99754e1bec450481");
      if (proxyResult != null) {
        return (boolean) proxyResult.result;
      }

      return outerTask.isCancelled();
    }

    @Override
    public boolean isDone() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
          "5431a53fc58b592d837e9dbf7ac17b04");
      if (proxyResult != null) {
        return (boolean) proxyResult.result;
      }

      return outerTask.isDone();
    }

    @Override
    public V get() throws ExecutionException, InterruptedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
          "07ac4537be9faf65c7453465684d5c40");
      if (proxyResult != null) {
        return (V) proxyResult.result;
      }

      return outerTask.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeout, unit}, this, changeQuickRedirect, false,
          "b5ffaae95dae11f66e227a534f999ed3");
      if (proxyResult != null) {
        return (V) proxyResult.result;
      }

      return outerTask.get(timeout, unit);
    }
  }

  /**
   * One timer thread named GSCHEDULED-n at default priority; both decorateTask overloads wrap each
   * scheduled task in a TransferFuture aimed at the pool passed to create, so task bodies run
   * there and not on the timer thread.
   */
  public static class CoreScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ThreadPoolExecutor executor;

    private CoreScheduledThreadPoolExecutor(
        int corePoolSize,
        ThreadFactory threadFactory,
        RejectedExecutionHandler handler,
        ThreadPoolExecutor exe) {
      super(corePoolSize, threadFactory, handler);

      this.executor = exe;
    }

    static CoreScheduledThreadPoolExecutor create(ThreadPoolExecutor workRole) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{workRole}, null, changeQuickRedirect, true,
          "34f771aba8f44b810b59229618aa0fad");
      if (proxyResult != null) {
        return (CoreScheduledThreadPoolExecutor) proxyResult.result;
      }

      return new CoreScheduledThreadPoolExecutor(1, new CoreThreadFactory(SchedulerConstants.SCHEDULED_POOL_TAG, 0),
          defaultHandler, workRole);
    }

    @Override
    protected <V> RunnableScheduledFuture<V> decorateTask(Callable<V> callable, RunnableScheduledFuture<V> task) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callable, task}, this, changeQuickRedirect, false,
          "9298709c165fc65c482afbe99cc69f5c");
      if (proxyResult != null) {
        return (RunnableScheduledFuture<V>) proxyResult.result;
      }

      return new TransferFuture<>(task, executor);
    }

    @Override
    protected <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> task) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{runnable, task}, this, changeQuickRedirect, false,
          "0ac48c0857a3a9b7f96d8b7ae642f5ac");
      if (proxyResult != null) {
        return (RunnableScheduledFuture<V>) proxyResult.result;
      }

      return new TransferFuture<>(task, executor);
    }
  }
}
