/*
 * Collects thread usage figures for registered thread pools and HandlerThreads and sends them as
 * JSON objects through one pluggable Reporter. Pools go into a map keyed by executor.
 * recordTaskStart and recordTaskEnd must run on the same worker thread around each task, because
 * they are paired through that thread's name. HandlerThreads are timed by a Looper message Printer
 * that measures each dispatched message. reportPoolInfo and reportHandlerThreadInfo turn the
 * accumulated totals into reports on demand, and the reject and timeout reports go out as they are
 * called.
 */
package com.bytedance.platform.thread.monitor;

import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

import com.bytedance.platform.thread.RequestType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadMonitorManager {
    private static final String TAG = "ThreadMonitorManager";

    private static List<ThreadPoolExecutor> pools = new ArrayList<>();
    private static List<HandlerThread> handlerThreads = new ArrayList<>();
    /**
     * Keyed by HandlerThread name, so threads sharing a name share one entry; entries are created
     * on the first finished message and never removed.
     */
    private static Map<String, HandlerThreadStats> handlerThreadStats = new ConcurrentHashMap<>();
    /**
     * Lookups in the record and report methods use the executor passed in, so calls for a pool
     * that was never registered find nothing and do nothing.
     */
    private static Map<ThreadPoolExecutor, PoolMonitor> poolMonitors = new ConcurrentHashMap<>();

    /**
     * Null until setReporter is called; while it is null, report drops every object silently.
     */
    private static Reporter reporter;
    /**
     * Prefixes of the lines Android's Looper passes to its message Printer before and after
     * handling each message; the Printer installed below matches on them.
     */
    private static final String DISPATCHING_PREFIX = ">>>>> Dispatching";
    private static final String FINISHED_PREFIX = "<<<<< Finished";
    /**
     * 控制日志打印的总开关
     */
    private static boolean logEnabled = false;
    /**
     * When false, the registration, recording and reporting entry points return at once, while
     * data already collected is kept.
     */
    private static boolean enabled = true;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void registerPool(ThreadPoolExecutor pool, String poolName, RequestType poolType) {
        if (!enabled) {
            return;
        }
        addPoolMonitor(new PoolMonitor(pool, poolName, poolType));
    }

    /**
     * Keeps the first monitor seen for an executor; a later monitor for the same executor is
     * ignored, even one with another name or type.
     */
    public static void addPoolMonitor(PoolMonitor poolMonitor) {
        if (!enabled) {
            return;
        }
        if (!poolMonitors.containsKey(poolMonitor.getExecutor())) {
            poolMonitors.put(poolMonitor.getExecutor(), poolMonitor);
        }

    }

    /**
     * Not gated by enabled, so pools can still be unregistered after monitoring is turned off; the
     * pool's thread stats are dropped with its monitor.
     */
    public static void removePool(ThreadPoolExecutor pool) {
        poolMonitors.remove(pool);
    }

    /**
     * The thread must already be started so getLooper can return its Looper; the installed Printer
     * replaces any message logging that Looper had.
     */
    public static void monitorHandlerThread(HandlerThread handlerThread) {
        if (!enabled) {
            return;
        }
        boolean added;
        // The contains check and the add run under one lock, so two concurrent calls for the same
        // thread install only one Printer.
        synchronized (handlerThreads) {
            added = !handlerThreads.contains(handlerThread) && handlerThreads.add(handlerThread);
        }
        if (added) {
            handlerThread.getLooper().setMessageLogging(new Printer() {
                // Each Printer serves one Looper, so these stamps are written and read only on
                // that looper's thread.
                long dispatchCpuTime;
                long dispatchWallTime;
                long finishCpuTime;
                long finishWallTime;

                @Override
                public void println(String x) {
                    // Dispatch stamps the thread CPU clock and the elapsed-realtime clock, both in
                    // milliseconds, on the looper thread, since the Looper calls println there.
                    if (x.startsWith(DISPATCHING_PREFIX)) {
                        dispatchCpuTime = SystemClock.currentThreadTimeMillis();
                        dispatchWallTime = SystemClock.elapsedRealtime();
                    } else if (x.startsWith(FINISHED_PREFIX)) {
                        finishCpuTime = SystemClock.currentThreadTimeMillis();
                        finishWallTime = SystemClock.elapsedRealtime();

                        // Example: a dispatch at CPU 100 and wall 5000 followed by a finish at CPU
                        // 130 and wall 5080 adds 1 run, 30 ms of CPU and 80 ms of wall time to
                        // this name's entry.
                        String name = handlerThread.getName();
                        // Holding the map lock makes the lookup, the creation and the three
                        // updates one step with respect to other HandlerThreads that share this
                        // name.
                        synchronized (handlerThreadStats) {
                            HandlerThreadStats handlerThreadStat = handlerThreadStats.get(name);
                            if (handlerThreadStat == null) {
                                handlerThreadStat = new HandlerThreadStats(name);
                                handlerThreadStats.put(name, handlerThreadStat);
                            }
                            handlerThreadStat.runCount++;
                            handlerThreadStat.cpuTime += (finishCpuTime - dispatchCpuTime);
                            handlerThreadStat.wallTime += (finishWallTime - dispatchWallTime);
                        }
                    }
                }
            });
        }
    }

    /**
     * 记录task执行开始的墙上时间、cpu时间
     */
    public static void recordTaskStart(ExecutorService executorService, Runnable task) {
        if (!enabled) {
            return;
        }
        // The task argument is not used; time is charged to whichever thread calls this, so it
        // must be the worker that is about to run the task.
        PoolMonitor poolMonitor = poolMonitors.get(executorService);
        if (poolMonitor != null) {
            String threadName = Thread.currentThread().getName();
            // One ThreadTaskStats per worker thread name, created on the thread's first task and
            // reused for later ones.
            ThreadTaskStats threadTaskStats = poolMonitor.threadStats.get(threadName);
            if (threadTaskStats == null) {
                threadTaskStats = new ThreadTaskStats();
                threadTaskStats.threadName = threadName;
                poolMonitor.threadStats.put(threadName, threadTaskStats);
            }
            // Only the start stamps are stored here; counts and totals change only in
            // recordTaskEnd.
            threadTaskStats.startWallTime = SystemClock.elapsedRealtime();
            threadTaskStats.startCpuTime = SystemClock.currentThreadTimeMillis();
        }
    }

    /**
     * 记录task执行结束后的墙上时间、cpu时间
     */
    public static void recordTaskEnd(ExecutorService executorService, Runnable task) {
        if (!enabled) {
            return;
        }
        PoolMonitor poolMonitor = poolMonitors.get(executorService);
        if (poolMonitor != null) {
            String threadName = Thread.currentThread().getName();
            ThreadTaskStats threadTaskStats = poolMonitor.threadStats.get(threadName);
            // With no entry there is no start stamp to subtract from, so a fresh entry is created
            // and this run is not counted.
            if (threadTaskStats == null) {
                threadTaskStats = new ThreadTaskStats();
                threadTaskStats.threadName = threadName;
                poolMonitor.threadStats.put(threadName, threadTaskStats);
                return;
            }
            // Elapsed time is measured from the stamps left by the last recordTaskStart on this
            // thread. Example: a start at wall 2000 and an end at wall 2150 add 150 ms to
            // totalWallTime and raise runCount by 1.
            threadTaskStats.runCount = threadTaskStats.runCount + 1;
            threadTaskStats.totalWallTime += SystemClock.elapsedRealtime() - threadTaskStats.startWallTime;
            threadTaskStats.totalCpuTime += SystemClock.currentThreadTimeMillis() - threadTaskStats.startCpuTime;
        }
    }

    /**
     * 监控线程池拒绝task
     */
    public static void reportTaskReject(Runnable task, ThreadPoolExecutor threadPool, String stack) {
        if (!enabled) {
            return;
        }
        // Rejections are reported only for registered pools, and the stack string is passed
        // through unchanged as taskStack.
        PoolMonitor poolMonitor = poolMonitors.get(threadPool);
        if (poolMonitor != null) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("service", "task_reject");
                jsonObject.put("service_name", "task_reject");
                jsonObject.put("poolName", poolMonitor.getPoolName());
                // The task name is the Runnable's runtime class, so lambdas and wrapping Runnables
                // appear under their generated or wrapper class names.
                jsonObject.put("taskName", task.getClass().getName());
                jsonObject.put("poolType", poolMonitor.getPoolType().name());
                jsonObject.put("poolSize", poolMonitor.getPoolSize());
                jsonObject.put("taskStack", stack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent even if a put failed, carrying whatever fields were set before the failure.
            report(jsonObject);
            if (logEnabled) {
                Log.i(TAG, "Reject::" + jsonObject.toString());
            }
        }
    }

    /**
     * 监控线程池等待task超时
     *
     * @param costtime   task等待耗时
     * @param task       产生超时的task
     * @param threadPool 产生超时的线程池
     */
    public static void reportTaskWaitTimeout(long costtime, Runnable task, ThreadPoolExecutor threadPool) {
        if (!enabled) {
            return;
        }
        // The queue size is read from the executor before the registration check, as a snapshot
        // taken at the moment of reporting.
        int queue_size = threadPool.getQueue().size();
        PoolMonitor poolMonitor = poolMonitors.get(threadPool);
        if (poolMonitor != null) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("service", "task_wait_time_out");
                jsonObject.put("service_name", "task_wait_time_out");
                jsonObject.put("queueSize", queue_size);
                // costtime goes out as duration unchanged, in whatever unit the caller measured
                // it.
                jsonObject.put("duration", costtime);
                jsonObject.put("poolName", poolMonitor.getPoolName());
                jsonObject.put("taskName", task.getClass().getName());
                jsonObject.put("poolType", poolMonitor.getPoolType().name());
                jsonObject.put("poolSize", poolMonitor.getPoolSize());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(jsonObject);

            if (logEnabled) {
                Log.i(TAG, "WaitTimeOut::" + jsonObject.toString());
            }
        }
    }

    /**
     * 监控线程池task执行时间超时
     *
     * @param costtime   task超时耗时
     * @param task       产生超时的task
     * @param threadPool 产生超时的线程池
     */
    public static void reportTaskExecuteTimeout(long costtime, Runnable task, ThreadPoolExecutor threadPool) {
        if (!enabled) {
            return;
        }
        // Same payload as the wait timeout report; only the service name and the log prefix
        // differ.
        int queue_size = threadPool.getQueue().size();
        PoolMonitor poolMonitor = poolMonitors.get(threadPool);
        if (poolMonitor != null) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("service", "task_execute_time_out");
                jsonObject.put("service_name", "task_execute_time_out");
                jsonObject.put("queueSize", queue_size);
                jsonObject.put("duration", costtime);
                jsonObject.put("poolName", poolMonitor.getPoolName());
                jsonObject.put("taskName", task.getClass().getName());
                jsonObject.put("poolType", poolMonitor.getPoolType().name());
                jsonObject.put("poolSize", poolMonitor.getPoolSize());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(jsonObject);

            if (logEnabled) {
                Log.i(TAG, "ExecuteTimeOut::" + jsonObject.toString());
            }
        }
    }

    /**
     * 监控线程池
     *
     * @param reportTrigger 上报触发原因
     */
    public static void reportPoolInfo(String reportTrigger) {
        if (!enabled) {
            return;
        }
        // Running sums over all registered pools for the summary: two pools with 2 and 3 active
        // threads and sizes 4 and 5 give 5 and 9.
        int allAliveCount = 0;
        int allThreadCount = 0;
        //防止poolMonitor改变结构导致出现问题
        List<PoolMonitor> poolMonitorList = new ArrayList<>(poolMonitors.values());
        for (PoolMonitor poolMonitor : poolMonitorList) {
            // Active count and pool size are read once and used for both the per-pool report and
            // the sums, so the two always agree.
            final int aliveCount = poolMonitor.getActiveCount();
            final int threadCount = poolMonitor.getPoolSize();
            allAliveCount += aliveCount;
            allThreadCount += threadCount;
            final JSONObject jsonObject = new JSONObject();
            try {
                // Service names are built from the caller's trigger: a trigger "launch" gives
                // "launch_pool" here and "launch_pool_summary" below.
                jsonObject.put("service", reportTrigger + "_pool");
                jsonObject.put("service_name", reportTrigger + "_pool");
                jsonObject.put("completeTaskCount", poolMonitor.getCompletedTaskCount());
                jsonObject.put("taskCount", poolMonitor.getTaskCount());
                jsonObject.put("corePoolSize", poolMonitor.getCorePoolSize());
                jsonObject.put("largestPoolSize", poolMonitor.getLargestPoolSize());
                jsonObject.put("queueSize", poolMonitor.getQueueSize());
                jsonObject.put("name", poolMonitor.getPoolName());
                jsonObject.put("poolType", poolMonitor.getPoolType().name());
                jsonObject.put("poolSize", threadCount);
                jsonObject.put("aliveCount", aliveCount);

                long totalTime = 0;
                long totalCpuTime = 0;
                long totalRunCount = 0;
                JSONArray jsonArray = new JSONArray();
                // Pool totals are sums over this pool's per-thread entries. Entries are never
                // removed or reset, so the figures are cumulative over every thread name the pool
                // has ever used.
                for (ThreadTaskStats taskStats : poolMonitor.threadStats.values()) {
                    JSONObject threadInfo = new JSONObject();
                    totalTime += taskStats.totalWallTime;
                    totalCpuTime += taskStats.totalCpuTime;
                    totalRunCount += taskStats.runCount;
                    threadInfo.put("threadName", taskStats.threadName);
                    threadInfo.put("runCount", taskStats.runCount);
                    threadInfo.put("threadTotalWallTime", taskStats.totalWallTime);
                    threadInfo.put("threadTotalCpuTime", taskStats.totalCpuTime);
                    jsonArray.put(threadInfo);
                }
                jsonObject.put("poolTotalTime", totalTime);
                jsonObject.put("poolTotalCpuTime", totalCpuTime);
                jsonObject.put("poolTotalRunCount", totalRunCount);
                jsonObject.put("taskInfo", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(jsonObject);

            if (logEnabled) {
                Log.i(TAG, "ThreadPoolInfo::" + jsonObject.toString());
            }
        }

        // The summary is sent even when no pools are registered, then with both sums at zero.
        final JSONObject object = new JSONObject();
        try {
            object.put("service", reportTrigger + "_pool_summary");
            object.put("service_name", reportTrigger + "_pool_summary");
            object.put("allPoolAliveCount", allAliveCount);
            object.put("allPoolThreadCount", allThreadCount);
            // Counts threads across the whole process through getAppThreadCount, which gives -1 if
            // its lookup fails.
            object.put("allAppThreadCount", getAppThreadCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report(object);

        if (logEnabled) {
            Log.i(TAG, "ThreadPoolInfoSummary::" + object.toString());
        }
    }

    /**
     * 监控handler thread
     *
     * @param reportTrigger 上报触发原因
     */
    public static void reportHandlerThreadInfo(String reportTrigger) {
        if (!enabled) {
            return;
        }
        // Copying the values gives a fixed list to iterate while Printers may still add entries;
        // totals are not reset after reporting.
        List<HandlerThreadStats> handlerThreadStatsList = new ArrayList<>(handlerThreadStats.values());
        for (HandlerThreadStats stats : handlerThreadStatsList) {
            final JSONObject object = new JSONObject();
            try {
                object.put("service", reportTrigger + "_handler_thread");
                object.put("service_name", reportTrigger + "_handler_thread");
                object.put("name", stats.name);
                object.put("runCount", stats.runCount);
                object.put("wallTime", stats.wallTime);
                object.put("threadTime", stats.cpuTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(object);
            if (logEnabled) {
                Log.i(TAG, "HandlerThreadInfo::" + object.toString());
            }
        }
    }

    /**
     * Reads ThreadGroup's private static systemThreadGroup field by reflection and returns its
     * activeCount, an estimate that includes threads in nested groups; returns -1 if the field is
     * missing or cannot be accessed.
     */
    public static int getAppThreadCount() {
        try {
            Field field = ThreadGroup.class.getDeclaredField("systemThreadGroup");
            field.setAccessible(true);
            return ((ThreadGroup) field.get(null)).activeCount();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
        return -1;
    }

    public static void setReporter(Reporter reporter) {
        ThreadMonitorManager.reporter = reporter;
    }

    /**
     * Every object goes out under the fixed log type thread_monitor; the service field inside it
     * tells the kinds of report apart.
     */
    private static void report(JSONObject object) {
        if (reporter != null) {
            reporter.onReport("thread_monitor", object);
        }
    }

    /**
     * Called synchronously on the thread that invoked the report method, so slow work in onReport
     * delays that caller, which may be a worker or looper thread.
     */
    public interface Reporter {
        void onReport(String logType, JSONObject jsonObject);
    }

    public static void onTaskQueued(Runnable task) {

    }

    public static void onTaskRunning(Thread thread, Runnable task) {

    }

    public static void onTaskCompleted(Runnable task) {

    }

    public static void onTaskCancelled(Runnable task) {

    }
}
