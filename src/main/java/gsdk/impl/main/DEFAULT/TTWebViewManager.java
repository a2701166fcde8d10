/*
 * Sets up the TTWebView SDK at most once per process. init checks the OS level, the primary ABI, a
 * cached emulator flag and a cached remote switch, and reports to the GPM monitor whenever it
 * stops early. It then routes the SDK's task dispatch onto SchedulerService executors, hands over
 * logger and event callbacks, and starts the SDK. Follow-up work (crash reporting, load-status
 * reporting and the app-info getter) is queued on executor 0 through initCategoryAndSettings.
 * Static state is shared by init and the callbacks it installs: the initialized flag, the applied
 * switch and a lazily built handler thread.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.Npth;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.internal.AppInfo;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ss.android.deviceregister.DeviceRegisterManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import timber.log.Timber;

public class TTWebViewManager {
    /**
     * Set by the compareAndSet in init only after every early-return check has passed, so a call
     * that bailed out does not block a later one. It is never reset.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Looked up once at class load. reportStatusAndDuration and reportLog call these services
     * without a null check and rely on their own catch blocks to log any failure.
     */
    private static ISdkMonitorLogService sdkMonitorLogService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
    private static ICoreInternalService coreInternalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);

    /**
     * Loaded from the cache in init and attached as a label to the success report in the finished
     * callback. It stays false when no cache service exists, so init then stops at the
     * !ttwebviewApplied check.
     */
    private static boolean ttwebviewApplied = false;
    /**
     * Built lazily under the class lock the first time the SDK dispatches a HandlerThread task.
     * After that, every such task is posted to this one looper, so those tasks run one after
     * another.
     */
    private static HandlerThread handlerThread;
    private static Handler handler;

    /**
     * Any Throwable raised during setup is caught, logged and counted as a failed init rate, so
     * callers never see an exception from here.
     */
    public static void init(final Context context) {
        try {

            // Devices below Lollipop get a status-detail report and return before the initialized
            // flag is touched.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Map<String, Object> labels = new HashMap<>();
                labels.put("error_msg", "Android version is lower than  Lollipop");
                getGpmService().monitorReport("sn_ttwebview_status_detail", "m_ttwebview", labels);
                return;
            }
            // The primary ABI is lowercased and compared against both "x86" and "x86_64"; either
            // match ends init with a status report.
            if ("x86".equals(HostAbiUtils.getPrimaryAbi().toLowerCase()) || "x86_64".equals(HostAbiUtils.getPrimaryAbi().toLowerCase())) {
                Map<String, Object> labels = new HashMap<>();
                labels.put("error_msg", "x86 series are not supported");
                getGpmService().monitorReport("sn_ttwebview_status_detail", "m_ttwebview", labels);
                return;
            }
            // Without a cache service, the emulator check and the remote-key check are skipped,
            // and ttwebviewApplied keeps its earlier value (false on a first call).
            ICacheService iCacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            if (iCacheService != null) {
                ttwebviewApplied = iCacheService.optBoolean("gsdk_ttwebview_applied",false);
                // The flag defaults to "-1" when absent, so only an explicit "1" stops init here.
                String isEmulator = iCacheService.getString("gsdk_cache_repo", "is_emulator", "-1");
                if ("1".equals(isEmulator)) {
                    Map<String, Object> labels = new HashMap<>();
                    labels.put("error_msg", "x86 series are not supported");
                    getGpmService().monitorReport("sn_ttwebview_status_detail", "m_ttwebview", labels);
                    return;
                }

                // Presence of the key is checked in the remote config repo. A missing key is
                // counted as a failed init rate, not a status detail, and ends init before the
                // switch is consulted.
                if(!iCacheService.contains("_gsdk_remote_config_repo","gsdk_ttwebview_applied")){
                    Map<String, Object> labels = new HashMap<>();
                    Timber.tag("TTWebViewManager").e("sdksettings have no key named gsdk_ttwebview_applied");
                    labels.put("error_msg", "sdksettings have no key named gsdk_ttwebview_applied");
                    getGpmService().monitorRateFailed("sn_ttwebview_init_sucess", "m_ttwebview", labels);
                    return;

                }

            }
            // With the switch off, the label carries false and the status-detail metric is marked
            // failed.
            if (!ttwebviewApplied) {
                Map<String, Object> labels = new HashMap<>();
                Timber.tag("TTWebViewManager").i("apply TTWebView: " + ttwebviewApplied);
                labels.put("gsdk_ttwebview_applied", ttwebviewApplied);
                getGpmService().monitorRateFailed("sn_ttwebview_status_detail", "m_ttwebview", labels);
                return;
            }

            // Only the first caller past all checks continues; any later call returns silently.
            if (!initialized.compareAndSet(false, true)) {
                return;
            }

            Timber.tag("TTWebViewManager").i("hasInitialized: " + initialized.toString());
            // Both the synchronous setup time below and the finished callback's time are measured
            // from this point.
            final long timeStart = System.currentTimeMillis();


            // 第一步 设置线程执行器
            TTWebSdk.setAppHandler(new TTWebSdk.a_2() {
                // Maps the SDK's thread kind onto executors: Background and IO both go to executor
                // 1, Normal and any unlisted kind to executor 0, Single to executor 2, and
                // HandlerThread to the private looper. If dispatch throws, the error is logged and
                // the runnable is not run.
                @Override
                public void a(final Runnable runnable, TTWebSdk.g gVar) {
                    try {
                        SchedulerService schedulerService = SchedulerService.getInstance();
                        switch (gVar) {
                            case Background:
                                final Executor singleExecutor = schedulerService.getExecutor(1);
                                singleExecutor.execute(runnable);
                                break;
                            case IO:
                                final Executor ioExecutor = schedulerService.getExecutor(1);
                                ioExecutor.execute(runnable);
                                break;
                            case Normal:
                                final Executor executor = schedulerService.getExecutor(0);
                                executor.execute(runnable);
                                break;
                            case Single:
                                final Executor singleExecutor2 = schedulerService.getExecutor(2);
                                singleExecutor2.execute(runnable);
                                break;
                            case HandlerThread:
                                synchronized (TTWebViewManager.class) {
                                    if (handler == null) {
                                        handlerThread = new HandlerThread("TTWebViewHandlerThread");
                                        handlerThread.start();
                                        handler = new Handler(handlerThread.getLooper());
                                    }
                                }
                                // The handler is never cleared, so once created it is non-null for
                                // the life of the process.
                                handler.post(runnable);
                                break;
                            default:
                                final Executor e = schedulerService.getExecutor(0);
                                e.execute(runnable);
                        }
                    } catch (Throwable throwable) {
                        Timber.tag("TTWebViewManager").e(throwable);
                    }
                }

                // Runs the task on the shared scheduled executor after delay milliseconds; a delay
                // of 30000 runs it about 30 s later. The TimerTask wrapper only serves as a
                // Runnable here.
                @Override
                public void a(final Runnable runnable, final long delay) {
                    try {
                        SchedulerService schedulerService = SchedulerService.getInstance();
                        ScheduledExecutorService scheduledExecutorService = schedulerService.getScheduledExecutor();

                        scheduledExecutorService.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runnable.run();
                            }
                        }, delay, TimeUnit.MILLISECONDS);
                    } catch (Throwable throwable) {
                        Timber.tag("TTWebViewManager").e(throwable);
                    }
                }

                // Download tasks are deferred 30000 ms through the delayed overload. DexCompile
                // runs synchronously on the caller's thread. PreInit goes through the IO case, so
                // it lands on executor 1. Any other task type is ignored and never run.
                @Override
                public void a(final Runnable runnable, TTWebSdk.f taskType) {
                    try {
                        switch (taskType) {
                            case Download:
                                a(runnable, 30000);
                                break;
                            case DexCompile:
                                runnable.run();
                                break;
                            case PreInit:
                                a(runnable, TTWebSdk.g.IO);
                                break;
                            default:
                        }
                    } catch (Throwable throwable) {
                        Timber.tag("TTWebViewManager").e(throwable);
                    }
                }
            });

            // The process name is given to the SDK and reused by registerEventCallback, which
            // looks it up again only if this returns null.
            String runningProcessName = ProcessUtils.getProcessName(context);
            TTWebSdk.setRunningProcessName(runningProcessName);

            // The logger and event callbacks are handed over before initTTWebView is called.
            setupLogger(context);

            // 注册回调
            registerEventCallback(context, runningProcessName);

            // The ABI bit width from HostAbiUtils is passed to the SDK before it starts.
            TTWebSdk.setHostAbi(HostAbiUtils.getAbiBits(context));

            // A final copy of the context, so the anonymous Runnable below can capture it.
            final Context TTWebViewContext = context;
            // The SDK gets the application context. Of the four callback methods, only c reports
            // metrics; the others just log.
            TTWebSdk.initTTWebView(context.getApplicationContext(),
                    new TTWebSdk.e() {
                @Override
                public void a() {
                    Timber.tag("TTWebViewManager").i("TTWebView onPreloaded");
                }

                @Override
                public void b() {
                    Timber.tag("TTWebViewManager").i("TTWebView onDownloadFinished");
                }

                // Time is measured from timeStart. For example, a start at 1000 ms and a call at
                // 1450 ms give 450 ms, which is sent as the init cost next to a success-rate
                // report carrying the applied label.
                @Override
                public void c() {
                    long currentTime = System.currentTimeMillis();
                    long timeUsed = currentTime - timeStart;

                    Map<String, Object> labels = new HashMap<>();
                    Timber.tag("TTWebViewManager").i("apply TTWebView: " + ttwebviewApplied);
                    labels.put("gsdk_ttwebview_applied", ttwebviewApplied);
                    getGpmService().monitorRateSuccess("sn_ttwebview_init_sucess", "m_ttwebview", labels);

                    getGpmService().monitorCost("sn_ttwebview_init", "m_ttwebview", timeUsed, labels);
                    Timber.tag("TTWebViewManager").i("TTWebView onFinished");
                }

                @Override
                public void d() {
                    Timber.tag("TTWebViewManager").i("TTWebView onSoFileUpdateFinished");
                }
            });
            // The trace section covers only the handoff to executor 0. The queued work runs later
            // on another thread.
            Trace.beginSection("Exjob with initTTWebView");

            // This timeUsed is the synchronous setup time up to the return of initTTWebView. It is
            // passed on as startUp and is separate from the value computed in callback c.
            long endTime = System.currentTimeMillis();
            final long timeUsed = endTime - timeStart;

            SchedulerService.getInstance().getExecutor(0).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        initCategoryAndSettings(TTWebViewContext, timeUsed);
                    } catch (Throwable throwable) {
                        Timber.tag("TTWebViewManager").e(throwable);
                    }
                }
            });
            Trace.endSection();
        } catch (Throwable throwable) {
            Timber.tag("TTWebViewManager").e(throwable);
            Map<String, Object> labels = new HashMap<>();
            labels.put("error_msg", throwable.toString());
            getGpmService().monitorRateFailed("sn_ttwebview_init_sucess", "m_ttwebview", labels);
        }
    }

    /**
     * Runs on executor 0. Crash reporting and the final callback registration happen in every
     * process. The load-status report and initSettings run only in the main process or in a
     * process whose name contains "webview"; that filter differs from the one in
     * registerEventCallback. Any Throwable is logged and not reported.
     */
    private static void initCategoryAndSettings(final Context context, long timeUsed) {
        try {
            registerCrashReporting(context);

            String processName = ProcessUtils.getProcessName(context);
            if((processName != null && processName.contains("webview")) ||
                    ProcessUtils.isInMainProcess(context)) {
                JSONObject tracing = new JSONObject();

                // Report load status
                tracing.put("UseStatus", com.bytedance.lynx.webview.a_2.a());
                JSONObject extra = new JSONObject();
                extra.put("startUp", timeUsed);
                tracing.put("startUp", timeUsed);
                // Sent with status 2 under the exception tag. The null map becomes an empty JSON
                // object inside reportStatusAndDuration.
                reportStatusAndDuration("gsdk_ttewbview_exception", 2, tracing, null);
                initSettings(context);
            }
            // The callback converts both maps to JSON objects and forwards them to reportLog. Any
            // exception from the conversion is swallowed without logging.
            com.bytedance.lynx.webview.a_2.a(context, new com.bytedance.lynx.webview.internal.d() {
                @Override
                public void a(String s, Map<String, Object> tracing, Map<String, Object> extra) {
                    try {
                        reportLog(s, new JSONObject(tracing), new JSONObject(extra));
                    } catch (Exception ignored) {}

                }
            });
        } catch (Throwable throwable) {
            Timber.tag("TTWebViewManager").e(throwable, "[initCategoryAndSettings] error. ");
        }
    }

    /**
     * a delegates to b, so both return a new AppInfo on each call. Its fields are read at call
     * time: a fixed app id, the channel, the app version code from the context, and the current
     * device id. An error while installing the getter counts as a failed init rate.
     */
    private static void initSettings(Context context) {
        try {
            Timber.tag("TTWebViewManager").i("initSettings");
            TTWebSdk.setAppInfoGetter(new com.bytedance.lynx.webview.internal.a_2() {
                @Override
                public AppInfo a() {
                    return b();
                }

                @Override
                public AppInfo b() {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppId("2292");
                    appInfo.setChannel(com.ss.android.deviceregister.base.t.f());
                    appInfo.setUpdateVersionCode(String.valueOf(AppInfoUtil.getAppVersionCode(context)));
                    appInfo.setDeviceId(DeviceRegisterManager.getDeviceId());
                    return appInfo;
                }
            });
        } catch (Throwable throwable) {
            Timber.tag("TTWebViewManager").e(throwable, "[initSettings] error. ");
            Map<String, Object> labels = new HashMap<>();
            labels.put("error_msg", "[initSettings] error. " + throwable.toString());
            getGpmService().monitorRateFailed("sn_ttwebview_init_sucess", "m_ttwebview", labels);
        }
    }

    /**
     * The installed callback forwards the SDK's own tag and message to Timber: a logs at error
     * level, b at info level and c at debug level.
     */
    private static void setupLogger(final Context context) {
        com.bytedance.lynx.webview.a_2.a(context, new com.bytedance.lynx.webview.internal.p() {
            @Override
            public void a(String s, String s1) {
                Timber.tag(s).e(s1);
            }

            @Override
            public void b(String s, String s1) {
                Timber.tag(s).i(s1);
            }

            @Override
            public void c(String s, String s1) {
                Timber.tag(s).d(s1);
            }
        });
    }

    /**
     * 接入 npth
     **/
    private static void registerCrashReporting(final Context context) {
        // For every crash type, the attached data starts with WebViewType. It then adds every
        // entry returned by a_2.f(), which can overwrite WebViewType on a key clash. UseStatus is
        // put last as a string, so it always holds the a_2.a() value.
        Npth.registerSdk(2444, com.bytedance.lynx.webview.sdkadapt.a_2.h);
        Npth.addAttachUserData(new AttachUserData() {
            @Override
            public Map<? extends String, ? extends String> getUserData(CrashType crashType) {
                Map<String, String> extraData = new HashMap<>();
                extraData.put("WebViewType", TTWebSdk.isTTWebView() ? "TTWebView" : "SysWebview");
                extraData.putAll(com.bytedance.lynx.webview.a_2.f());

                // 增加崩溃时的加载状态记录
                extraData.put("UseStatus", com.bytedance.lynx.webview.a_2.a() + "");
                com.bytedance.lynx.webview.a_2.b();

                return extraData;
            }
        }, CrashType.ALL);

        // Each string this callback receives is logged as an error under the TTWebViewManager tag.
        com.bytedance.lynx.webview.a_2.a(context, new com.bytedance.lynx.webview.internal.e() {
            @Override
            public void a(String s) {
                Timber.tag("TTWebViewManager").e(s);
            }
        });
    }

    /**
     * Callbacks are registered only in the main process or in processes whose name contains
     * "sandboxed_process" or "gsdk_webview". In any other process this returns without
     * registering. The callback passes status and both JSON objects through unchanged: b uses the
     * important tag and a uses the exception tag.
     */
    private static void registerEventCallback(final Context context, String runningProcessName) {
        if (runningProcessName == null) {
            runningProcessName = ProcessUtils.getProcessName(context);
        }

        boolean isSandbox = runningProcessName != null && runningProcessName.contains("sandboxed_process");
        boolean isWebview = runningProcessName != null && runningProcessName.contains("gsdk_webview");

        if (!ProcessUtils.isInMainProcess(context) && !isSandbox && !isWebview) {
            return;
        }

        com.bytedance.lynx.webview.a_2.a(context, new com.bytedance.lynx.webview.internal.h() {
            @Override
            public void b(int status, JSONObject json1, JSONObject json2) {
                reportStatusAndDuration("gsdk_ttwebview_important", status, json1, json2);
            }

            @Override
            public void a(int status, JSONObject json1, JSONObject json2) {
                reportStatusAndDuration("gsdk_ttewbview_exception", status, json1, json2);
            }
        });
    }

    /**
     * Looked up on every call, unlike the two services cached in static fields.
     */
    private static IGPMService getGpmService() {
        return ModuleManager.INSTANCE.getService(IGPMService.class);
    }

    /**
     * Null arguments are replaced with empty JSON objects, so the monitor never receives null. Any
     * failure is logged and not rethrown.
     */
    private static void reportStatusAndDuration(String bizTag, int status, JSONObject extraStatus, JSONObject extraMap) {
        JSONObject newExtraStatus = new JSONObject();
        JSONObject newExtraMap = new JSONObject();
        if (extraMap == null) {
            extraMap = newExtraMap;
        }
        try {
            if (extraStatus == null) {
                extraStatus = newExtraStatus;
            }
            sdkMonitorLogService.monitorStatusAndDuration(
                    bizTag,
                    status,
                    extraStatus,
                    extraMap
            );
        } catch (Throwable throwable) {
            Timber.tag("TTWebViewManager").e(throwable);
        }
    }

    /**
     * mergeJson fills categoryJson in place, so the monitor call below receives the version code
     * plus the merged extra keys. For example, category {a:1} and extra {a:2,b:3} yield
     * {a:1,b:3,sdk_update_version_code:…}, which is sent to sendLog. Monitoring then uses "gsdk_"
     * + serviceName with status 0.
     */
    private static void reportLog(String serviceName, JSONObject categoryJson, JSONObject extraJson) {
        try {
            if (categoryJson != null) {
                categoryJson.put("sdk_update_version_code", String.valueOf(coreInternalService.getSdkConfig().updateVersionCode));
            }
            JSONObject jsonObject = mergeJson(categoryJson, extraJson);
            coreInternalService.sendLog(serviceName, jsonObject);
            sdkMonitorLogService.monitorStatusAndDuration(
                    "gsdk_" + serviceName,
                    0,
                    categoryJson,
                    extraJson
            );
        } catch (Throwable throwable) {
            Timber.tag("TTWebViewManager").e(throwable.toString());
        }
    }

    /**
     * Copies keys from newJson into targetJson in place and returns targetJson; on a key clash the
     * existing target value is kept. If both are null, the result is null. If newJson is null,
     * targetJson is returned untouched. If targetJson is null and newJson has keys, the exception
     * is caught and null is returned.
     */
    private static JSONObject mergeJson(JSONObject targetJson, JSONObject newJson) {
        if (targetJson == null && newJson == null) {
            return null;
        }
        if (newJson != null) {
            try {
                Iterator<String> keys = newJson.keys();
                while (keys != null && keys.hasNext()) {
                    String key = keys.next();
                    if (!targetJson.has(key)) {
                        targetJson.put(key, newJson.opt(key));
                    }
                }
            } catch (Exception e) {
                Timber.tag("TTWebViewManager").e(e.toString());
                // Keys copied before the failure stay in targetJson even though null is returned.
                return null;
            }
        }
        return targetJson;
    }
}
