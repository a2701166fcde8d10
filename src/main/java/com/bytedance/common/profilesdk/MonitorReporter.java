/*
 * Sends SDK events (compose, JIT registration, compile and profile commit results) to a monitoring
 * service. All work runs on one single-thread executor. init queues a setup task that builds
 * common device and app parameters from a SdkConfig2 and wires up the monitor. Each report method
 * queues a task that builds a JSON payload and hands it to the monitor from getMonitor. The
 * executor runs tasks one at a time in submission order, so a report queued after init always runs
 * after setup has finished.
 */
package com.bytedance.common.profilesdk;

import android.app.Application;
import android.content.Context;

import com.bytedance.common.profilesdk.deximage.Deximage;
import com.bytedance.common.profilesdk.util.DexImageLog;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.framwork.core.sdkmonitor.k;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 * 上报性能信息
 */
public class MonitorReporter {


    /**
     * Key under which doInit sets up the monitor and getMonitor looks it up; both must use this
     * same value.
     */
    private static final String MONITOR_AID = "YOUR_MONITOR_AID";
    private static final String MONITOR_NAME = "deximage_monitor";

    private static final String BASE_NAME = "deximage_base";
    private static final String COMPOSE_NAME = "deximage_compose";
    private static final String COMMIT_NAME = "profile_commit";

    /**
     * Read and written only inside doInit, which runs only on the executor's single thread.
     * Repeated init calls therefore queue extra tasks that find it true and do nothing.
     */
    private static boolean initialized = false;

    // 放入线程池执行，避免阻塞
    private static ExecutorService executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            // Every task submitted to this executor runs on a thread with this name.
            t.setName(MONITOR_NAME);
            return t;
        }
    });


    /**
     * synchronized guards only the submission. Setup runs later on the executor, so this method
     * returns before the monitor is ready.
     */
    public static synchronized void init(final Context context, final SdkConfig2 config) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doInit(context, config);
            }
        });
    }

    private static void doInit(Context context, SdkConfig2 config) {

        // A null context skips setup and leaves initialized false, so a later init with a context
        // can still succeed.
        if (!initialized && context != null) {
            try {
                JSONObject common = new JSONObject();
                common.put("device_id", config.getDeviceId());
                common.put("sdk_version", config.getSdkVersion());
                common.put("host_aid", config.getAppId());
                common.put("update_version_code", config.getUpdateVersionCode());
                common.put("app_version", config.getAppVersion());
                common.put("package_name", config.getPackageName());

                List<String> reportList = new ArrayList<>();
                reportList.add(config.getSettingsUrl());
                SDKMonitorUtils.a(MONITOR_AID, reportList);

                List<String> reportUrlList = new ArrayList<>();
                reportUrlList.add(config.getReportUrl());
                SDKMonitorUtils.c(MONITOR_AID, reportUrlList);

                // Hands on the application context, so an Activity passed in is not the context
                // given to the monitor.
                context = context instanceof Application ? context : context.getApplicationContext();
                SDKMonitorUtils.a(context, MONITOR_AID, common, new k.c() {
                    @Override
                    public String getSessionId() {
                        // Both callbacks return null, so no session id and no common parameters
                        // beyond the common object above are supplied here.
                        return null;
                    }

                    @Override
                    public Map<String, String> getCommonParams() {
                        return null;
                    }
                });
                // Set only after every call above returned without throwing; any exception leaves
                // it false, so the next init tries again.
                initialized = true;
            } catch (Throwable e) {
                DexImageLog.logThrowableWithMessage("sdk monitor init error", e);
            } finally {
                DexImageLog.debug("sdk monitor init success");
            }
        }
    }


    public synchronized static k getMonitor() {
        return SDKMonitorUtils.a(MONITOR_AID);
    }

    public synchronized static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * The argument order differs from sendCompose, which takes result first; the lambda swaps them
     * back. duration goes into extra, while result and its description go into the log type.
     */
    public static void reportCompose(long duration, int result) {
        executor.execute(() -> {
            sendCompose(result, duration);
        });
    }

    private static void sendCompose(int result, long duration) {
        try {
            JSONObject logType = new JSONObject();
            logType.put("result", result);
            logType.put("message", Deximage.describeComposeResult(result));

            JSONObject extra = new JSONObject();
            extra.put("duration", duration);

            k monitor = getMonitor();
            // A null monitor drops the event without logging.
            if (monitor != null) {
                monitor.a(COMPOSE_NAME, logType, extra, null);
            }
        } catch (Exception e) {
            DexImageLog.logThrowableWithMessage("", e);
        }

    }


    public static void reportRegister(long duration, int result) {
        executor.execute(() -> {
            sendRegister(result, duration);
        });
    }

    private static void sendRegister(int result, long duration) {
        try {
            JSONObject logType = new JSONObject();
            logType.put("result", result);
            logType.put("message", Deximage.describeRegisterResult(result));

            JSONObject extra = new JSONObject();
            extra.put("duration", duration);

            k monitor = getMonitor();
            if (monitor != null) {
                monitor.a("deximage_register_jit", logType, extra, null);
            }
        } catch (Exception e) {
            DexImageLog.logThrowableWithMessage("", e);
        }

    }

    public static void reportCompile(long duration, int result) {
        executor.execute(() -> {
            sendCompile(result, duration);
        });
    }

    private static void sendCompile(int result, long duration) {
        try {
            JSONObject logType = new JSONObject();
            logType.put("result", result);
            logType.put("message", Deximage.describeCompileResult(result));

            JSONObject extra = new JSONObject();
            extra.put("duration", duration);

            k monitor = getMonitor();
            if (monitor != null) {
                monitor.a("deximage_compile", logType, extra, null);
            }
        } catch (Exception e) {
            DexImageLog.logThrowableWithMessage("", e);
        }
    }

    public static void reportCommit(long commitTime, int result) {
        executor.execute(() -> {
            sendCommit(result);
        });
    }

    private static void sendCommit(int commit) {
        try {
            JSONObject logType = new JSONObject();
            // Commit events use the key commit_result, carry no description and send an empty
            // extra object, unlike the other three report kinds.
            logType.put("commit_result", commit);

            JSONObject extra = new JSONObject();

            k monitor = getMonitor();
            if (monitor != null) {
                monitor.a(COMMIT_NAME, logType, extra, null);
            }
        } catch (Exception e) {
            DexImageLog.logThrowableWithMessage("", e);
        }
    }
}
