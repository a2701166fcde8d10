/*
 * Builds and records monitoring events for hot updates, dex handling, cold launch, entry infos,
 * the update pipeline and game-server switching. Each report method assembles up to three JSON
 * objects (a category, a metrics object and an extra log) and passes them, with an event name and
 * an integer status, to the monitor from SdkMonitorHolder. Most methods also hand the same objects
 * to EventReporter.reportEvent through EventReporter.mergeParams, and register a callback that
 * only logs the boolean it receives. Shared context comes from buildBaseInfo and buildDexInfo,
 * which read process, device, APK identity and compiled-artifact state. The one piece of mutable
 * shared state is coldLaunchTimes; initAppStartTimes must fill it before reportColdLaunchTime can
 * include phase timings. The *Async variants only pass their arguments to the ThreadUtils pool,
 * and all methods except the describe* helpers and AppStartTimes first offer the call to
 * PatchProxy.
 */
package com.bytedance.thanos.common.monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.bytedance.framwork.core.sdkmonitor.k;
import com.bytedance.thanos.BuildConfig;
import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.MiscUtils;
import com.bytedance.thanos.common.util.PackageInfoUtils;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.ThanosLog;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.dexopt.DexoptUtils;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.hunter.HunterGlobals;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.util.HunterLogger;
import com.bytedance.thanos.v2.ThanosV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorReporter {
    /**
     * Read by every PatchProxy.proxy guard in the static methods. In the shown code, whenever
     * proxy returns a non-null result the method returns at once and its body is not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag for LogUtils2, ThanosLog and android.util.Log output in this class. reportThanosError
     * writes the same text as a literal, and reportRestartApp uses its own tag for its logcat
     * lines.
     */
    private static final String REPORTER_TAG = "reporter";

    /**
     * Event names passed to the monitor and, for most events, also to EventReporter. Changing a
     * value changes the event key on both paths at once.
     */
    private static final String COLD_LAUNCH_TIME_EVENT = "cold_launch_time";
    private static final String DEXIMAGE_OPERATION_EVENT = "deximage_operation";
    private static final String REGISTER_SECONDARY_DEX_EVENT = "register_secondary_dex";
    private static final String ENTER_SYSTEM_INSTALLER_EVENT = "enter_system_installer";
    private static final String HOTUPDATE_PROTECTED_EVENT = "hotupdate_protected";

    private static final String MIGRATE_CHANNEL_INFO_EVENT = "migrate_channel_info";

    private static final String RESTART_APP_EVENT = "restart_app";

    /**
     * The update_* events are reported with category objects built fresh, not from buildBaseInfo,
     * so no device or process context is attached.
     */
    private static final String UPDATE_CHECK_FINISH_EVENT = "update_check_finish";
    private static final String UPDATE_DOWNLOAD_FINISH_EVENT = "update_download_finish";
    private static final String UPDATE_PATCH_FINISH_EVENT = "update_patch_finish";

    /**
     * The hot_update_* pair starts from buildBaseInfo and buildDexInfo, unlike the update_* events
     * above.
     */
    private static final String HOT_UPDATE_INSTALL_FINISH_EVENT = "hot_update_install_finish";
    private static final String HOT_UPDATE_LOAD_FINISH_EVENT = "hot_update_load_finish";

    private static final String SDK_UPDATE_FAILED_EVENT = "sdk_update_failed";

    /**
     * Reported only through the monitor, with no EventReporter call; see reportThanosError.
     */
    private static final String THANOS_ERROR_EVENT = "thanos_error";

    /**
     * This and the next two game-server events also skip EventReporter and go only to the monitor.
     */
    private static final String SWITCH_TO_GAME_SERVER_EVENT = "switch_to_game_server";

    private static final String CHECK_GAME_SERVER_EVENT = "check_game_server";

    private static final String UPDATE_TO_OTHER_SERVER_EVENT = "update_to_other_server";


    /**
     * Codes read by describeSwitchType, where any other value becomes "unknown".
     * reportCheckGameServer also passes the raw switch type as the monitor status.
     */
    public static final int SWITCH_TYPE_CANT_SWITCH = 0;
    public static final int SWITCH_TYPE_UPDATE = 1;
    public static final int SWITCH_TYPE_CLEAR_DATA = 2;

    /**
     * Codes read by describeUserAction. reportSwitchToGameServer also passes the raw value as the
     * monitor status.
     */
    public static final int USER_ACTION_AGREE = 0;
    public static final int USER_ACTION_REJECT = 1;

    /**
     * Codes read by describeNetStatus. NET_STATUS_UNKNOWN has no branch of its own and reaches
     * "unknown" by falling through, like any other value.
     */
    public static final int NET_STATUS_SUCCESS = 0;
    public static final int NET_STATUS_ERROR = 1;
    public static final int NET_STATUS_UNKNOWN = 2;

    /**
     * Codes read by describeInstallType. The -1 defaults used when a package lookup fails also map
     * to "unknown".
     */
    public static final int INSTALL_TYPE_OFFICIAL = 0;
    public static final int INSTALL_TYPE_PREEMPTIVE = 1;

    public static final class EventNames {
        public static final String COMPOSE = "compose";
        public static final String COMPILE_HOT_METHOD = "compile_hot_method";
        public static final String REGISTER_DEX_TO_JIT = "register_dex_to_jit";
        public static final String COMMAND_COMPILE = "command_compile";
    }

    /**
     * Deferred form of reportDeximageOperation: the final parameters are captured by a Runnable on
     * the ThreadUtils pool. The caller returns before the report is built, so buildBaseInfo's
     * process and package lookups do not run on the calling thread.
     */
    public static void reportDeximageOperationAsync(final int operationResult,
                                                    final long operationDuration,
                                                    final String operation,
                                                    final String normalOutput,
                                                    final String errorOutput) {
        // The boxed arguments go to PatchProxy. A non-null result means a redirect handled the
        // call, so the body is skipped. The same guard opens every guarded method below.
        if (PatchProxy.proxy(new Object[]{operationResult, operationDuration, operation, normalOutput, errorOutput}
                , null, changeQuickRedirect, true, "0bc6397af820671d796b965232eac89e") != null) {
            return;
        }
        ThreadUtils.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // The Runnable has its own redirect field and guard, so the deferred work can be
                // redirected separately from the method that queued it.
                if (PatchProxy.proxy(new Object[0]
                        , this, changeQuickRedirect, false, "c0eda0eb631ec9631daa10c5e3aa8d3d") != null) {
                    return;
                }
                reportDeximageOperation(operationResult,
                        operationDuration,
                        operation,
                        normalOutput,
                        errorOutput);
            }
        });
    }

    /**
     * Records one dex-image operation. The duration goes to metrics, the result code and operation
     * name go to the category, and both output streams go to the extra log. Null outputs are
     * replaced by empty strings so the extra log always carries both keys.
     */
    public static void reportDeximageOperation(final int operationResult,
                                               final long operationDuration,
                                               final String operation,
                                               final String normalOutput,
                                               final String errorOutput) {
        if (PatchProxy.proxy(new Object[]{operationResult, operationDuration, operation, normalOutput, errorOutput}
                , null, changeQuickRedirect, true, "a202e2656d82ef3872b882a73771c557") != null) {
            return;
        }
        final String output = normalOutput == null ? "" : normalOutput;
        final String errOutput = errorOutput == null ? "" : errorOutput;
        JSONObject metrics = buildDexInfo();

        // Zero or a negative duration leaves operation_duration out rather than reporting it. For
        // example, 0 leaves metrics holding only buildDexInfo's sizes, which is an empty object
        // outside a hot-updated process.
        if (operationDuration > 0) {
            try {
                metrics.putOpt("operation_duration", operationDuration);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }

        // The category starts from the shared base info, so these keys sit beside process, device
        // and APK identity. putOpt replaces an existing key, so a caller key equal to a base key
        // would overwrite the base value.
        JSONObject category = buildBaseInfo();
        try {
            category
                    .putOpt("operation_result", operationResult)
                    .putOpt("operation", operation);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        JSONObject extraLog = new JSONObject();
        try {
            extraLog
                    .putOpt("normal_output", output)
                    .putOpt("error_output", errOutput);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        // Logged before reporting. String concatenation calls JSONObject.toString, so the three
        // objects appear back to back with no separator between them.
        LogUtils2.debug(REPORTER_TAG, DEXIMAGE_OPERATION_EVENT + ": " + category + metrics + extraLog);
        // The status argument is always 0 here; the operation result travels only inside the
        // category.
        SdkMonitorHolder.getSdkMonitor().a(DEXIMAGE_OPERATION_EVENT, 0, category, metrics, extraLog);

        // mergeParams gets false as its last argument. This holds for every event whose category
        // comes from buildBaseInfo, while events with freshly built categories pass true.
        EventReporter.reportEvent(DEXIMAGE_OPERATION_EVENT, EventReporter.mergeParams(metrics, category, extraLog, false));
        // The anonymous k.a_2 instance only writes the boolean it receives to the debug log;
        // nothing in this class acts on that value.
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "be61ae733233144b6759c65bbd005903") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportDeximageOperationInner result : " + b);
            }
        });
    }

    /**
     * Deferred form of reportRegisterSecondaryDex: the arguments are captured as final locals and
     * the call runs on the ThreadUtils pool.
     */
    public static void reportRegisterSecondaryDexAsync(final boolean success,
                                                       final long loadDuration,
                                                       final String stackTrace) {
        if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), loadDuration, stackTrace}
                , null, changeQuickRedirect, true, "500e1dff135a7d1bac823675f11dea45") != null) {
            return;
        }
        ThreadUtils.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0]
                        , this, changeQuickRedirect, false, "a31877f3c8df506d6aabe744c2d60376") != null) {
                    return;
                }
                reportRegisterSecondaryDex(success, loadDuration, stackTrace);
            }
        });
    }

    /**
     * Records whether registering a secondary dex succeeded, how long it took and a stack trace
     * string. Unlike reportDeximageOperation, a null stackTrace is not replaced; putOpt ignores
     * null values, so error_message is simply absent.
     */
    public static void reportRegisterSecondaryDex(final boolean success,
                                                  final long loadDuration,
                                                  final String stackTrace) {
        if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), loadDuration, stackTrace}
                , null, changeQuickRedirect, true, "22a28650d6bfce75f67dafe1434a9b38") != null) {
            return;
        }

        JSONObject metrics = buildDexInfo();
        // Same positive-only rule as reportDeximageOperation: 0 or a negative loadDuration leaves
        // duration out.
        if (loadDuration > 0) {
            try {
                metrics.putOpt("duration", loadDuration);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }

        JSONObject category = buildBaseInfo();
        try {
            // success is stored as a JSON boolean, not as the 0/1 byte used for the PatchProxy
            // arguments.
            category.putOpt("success", success);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        JSONObject extraLog = new JSONObject();
        try {
            extraLog.putOpt("error_message", stackTrace);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        LogUtils2.debug(REPORTER_TAG, REGISTER_SECONDARY_DEX_EVENT + ": " + category + metrics + extraLog);
        SdkMonitorHolder.getSdkMonitor().a(REGISTER_SECONDARY_DEX_EVENT, 0, category, metrics, extraLog);

        EventReporter.reportEvent(REGISTER_SECONDARY_DEX_EVENT, EventReporter.mergeParams(metrics, category, extraLog, false));

        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "265f63d8b3c8562b61c038e6de8fe7d2") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportRegisterSecondaryDexInner result : " + b);
            }
        });
    }

    /**
     * Deferred form of reportEnterSystemInstaller on the ThreadUtils pool, with the three
     * arguments captured as finals.
     */
    public static void reportEnterSystemInstallerAsync(final boolean preDownload,
                                               final String apkPath,
                                               final String installReason) {
        if (PatchProxy.proxy(new Object[]{(byte) (preDownload ? 1 : 0), apkPath, installReason}
                , null, changeQuickRedirect, true, "635107b25b52e512aac787e24bb9d605") != null) {
            return;
        }
        ThreadUtils.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0]
                        , this, changeQuickRedirect, false, "b0c8be963fb38aca79179e3b6be5f33b") != null) {
                    return;
                }
                reportEnterSystemInstaller(preDownload, apkPath, installReason);
            }
        });
    }

    /**
     * Records a hand-off to the system installer, with the pre-download flag, APK path and reason
     * in the base category. There is no extra log: extraLog stays null and is passed as null to
     * both the monitor and mergeParams.
     */
    public static void reportEnterSystemInstaller(final boolean preDownload,
                                                  final String apkPath,
                                                  final String installReason) {
        if (PatchProxy.proxy(new Object[]{(byte) (preDownload ? 1 : 0), apkPath, installReason}
                , null, changeQuickRedirect, true, "9e22ce8cd87adff8422da7eac7855304") != null) {
            return;
        }
        JSONObject metrics = buildDexInfo();

        JSONObject category = buildBaseInfo();
        // A null apkPath or installReason is skipped by putOpt, so the key is absent rather than
        // holding a null.
        try {
            category.putOpt("pre_download", preDownload)
                    .putOpt("apkPath", apkPath)
                    .putOpt("install_reason", installReason);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        JSONObject extraLog = null;

        // The debug line leaves out the extra log because it is always null here.
        LogUtils2.debug(REPORTER_TAG, ENTER_SYSTEM_INSTALLER_EVENT + ": " + category + metrics);
        SdkMonitorHolder.getSdkMonitor().a(ENTER_SYSTEM_INSTALLER_EVENT, 0, category, metrics, extraLog);

        EventReporter.reportEvent(ENTER_SYSTEM_INSTALLER_EVENT, EventReporter.mergeParams(metrics, category, extraLog, false));

        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "98bb6da3479cd3a6c4b6c2967d3f8d0a") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportEnterSystemInstallerInner result : " + b);
            }
        });
    }

    /**
     * Stores launch phase timings once per process. The first call wins, and later calls return
     * without changing anything. Because the method is synchronized, the null check and the
     * assignment act as one step, so two racing callers cannot both create a record. If this
     * method was never called, reportColdLaunchTime leaves out the phase keys and sets
     * has_cold_launch_report_data to false.
     */
    public static synchronized void initAppStartTimes(final long beforeHostAttachTime,
                                                      final long hostAttachTime,
                                                      final long beforeHostOnCreateTime,
                                                      final long hostOnCreateTime,
                                                      final long afterHostOnCreateTime,
                                                      final long attachStartToOnCreateEndTime,

                                                      final long createNewClassLoaderTime,
                                                      final long installContentProvidersTime,
                                                      final long installIncreReceiversTime,
                                                      final long loadFromLocalTime,
                                                      final long loadThanosSdkTime) {
        if (PatchProxy.proxy(new Object[]{
                    beforeHostAttachTime,
                    hostAttachTime,
                    beforeHostOnCreateTime,
                    hostOnCreateTime,
                    afterHostOnCreateTime,
                    attachStartToOnCreateEndTime,
                    createNewClassLoaderTime,
                    installContentProvidersTime,
                    installIncreReceiversTime,
                    loadFromLocalTime,
                    loadThanosSdkTime}
                , null, changeQuickRedirect, true, "5515a7692602d41217de23b20c701509") != null) {
            return;
        }
        if (coldLaunchTimes != null) {
            return;
        }
        // The constructor is private to the nested class but can be called here, because Java lets
        // an enclosing class use a nested class's private members.
        coldLaunchTimes = new AppStartTimes(
                beforeHostAttachTime,
                hostAttachTime,
                beforeHostOnCreateTime,
                hostOnCreateTime,
                afterHostOnCreateTime,
                attachStartToOnCreateEndTime,

                createNewClassLoaderTime,
                installContentProvidersTime,
                installIncreReceiversTime,
                loadFromLocalTime,
                loadThanosSdkTime
        );
    }

    /**
     * Written once under the class lock by initAppStartTimes and read without the lock by
     * reportColdLaunchTime, which may run on a pool thread. volatile makes the fully built record
     * visible to that reader.
     */
    private static volatile AppStartTimes coldLaunchTimes;

    /**
     * Immutable snapshot of launch phase timings. Every field is final and set only in the
     * constructor, so any reader that sees the reference also sees every value.
     */
    private static final class AppStartTimes {
        final long beforeHostAttachTime;
        final long hostAttachTime;
        final long beforeHostOnCreateTime;
        final long hostOnCreateTime;
        final long afterHostOnCreateTime;
        final long attachStartToOnCreateEndTime;

        /**
         * This second group is reported only when the current process is hot-updated. The first
         * group is reported whenever a record exists.
         */
        final long createNewClassLoaderTime;
        final long installContentProvidersTime;
        final long installIncreReceiversTime;
        final long loadFromLocalTime;
        final long loadThanosSdkTime;

        private AppStartTimes(
                final long beforeHostAttachTime,
                final long hostAttachTime,
                final long beforeHostOnCreateTime,
                final long hostOnCreateTime,
                final long afterHostOnCreateTime,
                final long attachStartToOnCreateEndTime,

                final long createNewClassLoaderTime,
                final long installContentProvidersTime,
                final long installIncreReceiversTime,
                final long loadFromLocalTime,
                final long loadThanosSdkTime) {
            this.beforeHostAttachTime = beforeHostAttachTime;
            this.hostAttachTime = hostAttachTime;
            this.beforeHostOnCreateTime = beforeHostOnCreateTime;
            this.hostOnCreateTime = hostOnCreateTime;
            this.afterHostOnCreateTime = afterHostOnCreateTime;
            this.attachStartToOnCreateEndTime = attachStartToOnCreateEndTime;

            this.createNewClassLoaderTime = createNewClassLoaderTime;
            this.installContentProvidersTime = installContentProvidersTime;
            this.installIncreReceiversTime = installIncreReceiversTime;
            this.loadFromLocalTime = loadFromLocalTime;
            this.loadThanosSdkTime = loadThanosSdkTime;
        }
    }

    /**
     * Deferred form of reportColdLaunchTime on the ThreadUtils pool. coldLaunchTimes is read when
     * the task runs, not when it is queued.
     */
    public static void reportColdLaunchTimeAsync(final long appStartCompleteDuration,
                                                 final long appStartTime,
                                                 final boolean firstColdLaunch) {
        if (PatchProxy.proxy(new Object[]{appStartCompleteDuration, appStartTime, (byte) (firstColdLaunch ? 1 : 0)}
                , null, changeQuickRedirect, true, "925052acbb672f03e753100caeb9eca3") != null) {
            return;
        }
        ThreadUtils.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0]
                        , this, changeQuickRedirect, false, "aa8f5f3f26edd3f9cb0ba24d3b7953bc") != null) {
                    return;
                }
                reportColdLaunchTime(appStartCompleteDuration, appStartTime, firstColdLaunch);
            }
        });
    }

    /**
     * Builds a new JSON object holding process name, OS level, hot-update state, APK identity and
     * version codes, current and base SDK versions, device build fields and the debuggable flag.
     * When available it also adds host ids and loaded-artifact state. Each call returns a fresh
     * object, so callers can add their own keys without affecting other reports. It reads
     * AppEnvironment.context, which must be set before any report that uses this method.
     */
    public static JSONObject buildBaseInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0]
                , null, changeQuickRedirect, true, "36bcfd77955d48d1bca66170be5ad174");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject base = new JSONObject();
        final Context context = AppEnvironment.context;

        // Read once and reused for both hot_update_state and the product_load_state decision, so
        // the two always agree within one object.
        final boolean inThanosProcess = HotUpdateChecker.isCurrentProcessHotUpdated();
        // For example, on API level 29 os_api becomes "OSAPI29".
        final String osApi = "OSAPI" + Build.VERSION.SDK_INT;
        final String useThanos = (inThanosProcess) ? "hotUpdate" : "old";
        String processName = ProcessUtils2.getCurrentProcessName(context);

        // Defaults used when HotUpdateFiles returns no ApkInfo: versions stay -1 and identities
        // stay "empty", so the four keys are always present.
        int versionCode = -1;
        int baseVersionCode = -1;
        String apkId = "empty";
        String baseApkId = "empty";
        ApkInfo apkInfo = HotUpdateFiles.getApkInfo(context);
        if (apkInfo != null) {
            versionCode = apkInfo.versionCode;
            baseVersionCode = apkInfo.baseVersionCode;
            apkId = apkInfo.apkIdentity;
            baseApkId = apkInfo.baseApkIdentity;
        }
        // Bit test on the application flags. It is true only when FLAG_DEBUGGABLE is set, whatever
        // other flags are present.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;

        // Outside a hot-updated process this equals thanos_sdk_version; inside one it can differ
        // (see getBaseThanosSdkVersion).
        String baseThanosVersion = getBaseThanosSdkVersion();

        String fingerprint = Build.FINGERPRINT;
        String model = Build.MODEL;
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;

        try {
            base.putOpt("process_name", processName);
            base.putOpt("os_api", osApi);
            base.putOpt("hot_update_state", useThanos);
            base.putOpt("apk_identity", apkId);
            base.putOpt("base_apk_identity", baseApkId);
            base.putOpt("version_code", versionCode);
            base.putOpt("base_version_code", baseVersionCode);

            base.putOpt("thanos_sdk_version", BuildConfig.VERSION_NAME);
            base.putOpt("base_thanos_sdk_version", baseThanosVersion);

            base.putOpt("rom_fingureprint", fingerprint);
            base.putOpt("model", model);
            base.putOpt("brand", brand);
            base.putOpt("manufacturer", manufacturer);

            base.putOpt("debuggable", debuggable);

            // Host aid and did are added only when a global ThanosV2 config exists; otherwise both
            // keys are missing.
            if (ThanosV2.getGlobalThanosConfig() != null) {
                base.putOpt("host_aid_str", ThanosV2.getGlobalThanosConfig().aid);
                base.putOpt("host_did_str", ThanosV2.getGlobalThanosConfig().did);
            }
            // Only a hot-updated process gets product_load_state, which matches buildDexInfo
            // reporting sizes only in that case.
            if (inThanosProcess) {
                base.putOpt("product_load_state", DexoptUtils.describeLoadedArtifacts());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                base.putOpt("json_error", e);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        return base;
    }

    /**
     * Returns compiled-artifact sizes of the base APK for a hot-updated process, and an empty
     * object otherwise. The keys depend on API level: N and above adds art_size, O and above adds
     * odex_size and vdex_size, and below O adds dex_size. For example, API 24 gives art_size and
     * dex_size, API 26 gives art_size, odex_size and vdex_size, and API 23 gives only dex_size.
     */
    private static JSONObject buildDexInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0]
                , null, changeQuickRedirect, true, "052b91e24ecf728e38a7529d3fcef930");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject dexInfo = new JSONObject();
        // Callers rely on always getting a non-null object they can add to, even when there is
        // nothing to measure.
        if (!HotUpdateChecker.isCurrentProcessHotUpdated()) {
            return dexInfo;
        }
        try {
            // A null SizeInfo leaves the object empty. Any Throwable is printed, and whatever was
            // added before it is still returned.
            DexoptUtils.SizeInfo sizeInfo = DexoptUtils.getBaseApkArtifactSizes();
            if (sizeInfo != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dexInfo.putOpt("art_size", sizeInfo.artSize);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dexInfo.putOpt("odex_size", sizeInfo.odexSize);
                    dexInfo.putOpt("vdex_size", sizeInfo.vdexSize);
                } else {
                    dexInfo.putOpt("dex_size", sizeInfo.dexSize);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return dexInfo;
    }

    /**
     * Reports a cold launch. Metrics hold artifact sizes, the stored phase timings and the
     * complete-launch duration; the category holds flags saying which of those were available.
     * AppEnvironment.application must be a ThanosApplication, because it is cast to read the SDK
     * application start time, and the cast throws otherwise.
     */
    public static void reportColdLaunchTime(final long appStartCompleteDuration,
                                            final long appStartTime,
                                            final boolean firstColdLaunch) {
        if (PatchProxy.proxy(new Object[]{appStartCompleteDuration, appStartTime, (byte) (firstColdLaunch ? 1 : 0)}
                , null, changeQuickRedirect, true, "4f9d86fddcefc8d6c72bcc8fa8b102c5") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        boolean inThanosProcess = HotUpdateChecker.isCurrentProcessHotUpdated();
        ApplicationInfo ai = context.getApplicationInfo();
        // The volatile field is read once so every use below sees the same record, even if
        // initAppStartTimes runs at the same moment.
        AppStartTimes times = coldLaunchTimes;
        long thanosApplicationStartTime = ((ThanosApplication) AppEnvironment.application)
                .getThanosApplicationStartTime();
        // Time from the ThanosApplication start to the caller's appStartTime. For example, a start
        // of 1000 and an appStartTime of 4500 give 3500.
        long thanosAppStartTime = appStartTime - thanosApplicationStartTime;
        // The gap counts as valid only when all three hold: the start time was recorded (above 0),
        // appStartTime is not earlier than it, and the gap is below 20 * 1000 = 20000 in the
        // timestamps' unit. So 3500 passes, 20000 exactly fails, a start of 0 fails, and
        // appStartTime 900 with start 1000 fails.
        boolean isDurationValid = thanosApplicationStartTime > 0
                && appStartTime >= thanosApplicationStartTime
                && thanosAppStartTime < 20 * 1000;

        boolean debuggable = (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;

        JSONObject metrics = buildDexInfo();
        try {
            if (times != null) {
                metrics.putOpt("before_host_att", times.beforeHostAttachTime);
                metrics.putOpt("host_att", times.hostAttachTime);
                metrics.putOpt("before_host_oncre", times.beforeHostOnCreateTime);
                metrics.putOpt("host_oncre", times.hostOnCreateTime);
                metrics.putOpt("after_host_oncre", times.afterHostOnCreateTime);
                metrics.putOpt("att_start_to_oncre_end", times.attachStartToOnCreateEndTime);
                // The SDK-internal phases are added only in a hot-updated process, even though the
                // record always holds values for them.
                if (inThanosProcess) {
                    metrics.putOpt("create_new_class_loader", times.createNewClassLoaderTime);
                    metrics.putOpt("install_content_providers", times.installContentProvidersTime);
                    metrics.putOpt("install_incre_receivers", times.installIncreReceiversTime);
                    metrics.putOpt("load_from_local", times.loadFromLocalTime);
                    metrics.putOpt("load_thanos_sdk", times.loadThanosSdkTime);
                }
            }
            // An appStartCompleteDuration of 0 or less leaves out both duration keys, even when
            // the thanos gap itself is valid.
            if (appStartCompleteDuration > 0) {
                metrics.putOpt("app_start_complete_duration", appStartCompleteDuration);
                if (isDurationValid) {
                    metrics.putOpt("app_start_complete_duration_thanos", thanosAppStartTime);
                }
            }
        } catch (JSONException ignored) {
            LogUtils2.error(REPORTER_TAG, "reportColdLaunchTime error", ignored);
        }


        JSONObject category = buildBaseInfo();
        try {
            // These flags let readers tell a missing metric from a zero one.
            // has_cold_launch_report_data is true exactly when times is non-null, and
            // has_app_start_complete_duration is true exactly when the positive-duration branch
            // ran.
            category
                    .putOpt("first_cold_launch", firstColdLaunch)
                    .putOpt("has_cold_launch_report_data", times != null)
                    .putOpt("has_app_start_complete_duration", appStartCompleteDuration > 0)
                    .putOpt("is_thanos_duration_valid", isDurationValid);
            // For an invalid gap the raw inputs are recorded. An appStartTime of 4500 with a start
            // of 0 gives "thanos_start: 0, app_start: 4500, duration: 4500". An appStartTime of 0
            // or less writes only "app_start: -1", whatever the actual value was.
            if (!isDurationValid) {
                if (appStartTime > 0) {
                    String invalidThanosDuration = "thanos_start: " + thanosApplicationStartTime +
                            ", app_start: " + appStartTime +
                            ", duration: " + thanosAppStartTime;
                    category.putOpt("invalid_thanos_duration", invalidThanosDuration);
                } else {
                    category.putOpt("invalid_thanos_duration", "app_start: -1");
                }
            }
        } catch (JSONException ignored) {
            LogUtils2.error(REPORTER_TAG, "reportColdLaunchTime error", ignored);
        }

        LogUtils2.debug(REPORTER_TAG, "cold_launch_time: " + category + metrics);
        // Debuggable builds also print the event to logcat at info level, independent of
        // LogUtils2.
        if (debuggable) {
            Log.i(REPORTER_TAG, "cold_launch_time: " + category + metrics);
        }
        // Status 0 and no extra log; the monitor gets only the category and metrics.
        SdkMonitorHolder.getSdkMonitor().a(COLD_LAUNCH_TIME_EVENT, 0, category, metrics, null);

        EventReporter.reportEvent(COLD_LAUNCH_TIME_EVENT, EventReporter.mergeParams(metrics, category, null, false));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "476fa262f1f04086fff2d9669cad7294") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportColdLaunchTime result : " + b);
            }
        });
    }

    /**
     * Outside a hot-updated process, this build's own version name is returned. Inside one,
     * BuildConfig is looked up through ThanosApplication.oldClassLoader and its VERSION_NAME is
     * read by reflection. That way the value comes from the class that loader resolves, not from
     * the constant compiled into this class. Any failure, such as a null loader or a missing class
     * or field, gives "unknown".
     */
    private static String getBaseThanosSdkVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0]
                , null, changeQuickRedirect, true, "1ac023c38e9030bac2d40ebccc4292fd");
        if (result != null) {
            return (String) result.result;
        }
        if (!HotUpdateChecker.isCurrentProcessHotUpdated()) {
            return BuildConfig.VERSION_NAME;
        }
        try {
            ClassLoader thanosClassLoader = ThanosApplication.oldClassLoader;
            String className = BuildConfig.class.getName();
            Class<?> clz = thanosClassLoader.loadClass(className);
            // Reflection is needed because a direct BuildConfig.VERSION_NAME reference is a
            // compile-time constant of this build and would always give this build's value.
            return (String) FieldUtils.getStaticFieldValue(clz, "VERSION_NAME");
        } catch (Throwable e) {
            return "unknown";
        }
    }

    /**
     * Deferred form of reportHotUpdateProtected on the ThreadUtils pool.
     */
    public static void reportHotUpdateProtectedAsync(final int curVersion,
                                                     final int newVersion) {
        if (PatchProxy.proxy(new Object[]{curVersion, newVersion}
                , null, changeQuickRedirect, true, "846e07400170aa8d6748875c9ea81f1b") != null) {
            return;
        }
        ThreadUtils.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0]
                        , this, changeQuickRedirect, false, "c9c66b9483cd3a446caadd24a70bcc61") != null) {
                    return;
                }
                reportHotUpdateProtected(curVersion, newVersion);
            }
        });
    }

    /**
     * Records a version pair as one string in the base category. For example, curVersion 120 and
     * newVersion 130 give cur_ver_new_ver "120 -> 130". There are no metrics and no extra log, so
     * null is passed for both.
     */
    public static void reportHotUpdateProtected(final int curVersion,
                                                final int newVersion) {
        if (PatchProxy.proxy(new Object[]{curVersion, newVersion}
                , null, changeQuickRedirect, true, "f8b3f827c83bb039e8a666aaf3ca9805") != null) {
            return;
        }
        JSONObject werid = buildBaseInfo();
        try {
            werid.putOpt("cur_ver_new_ver", curVersion + " -> " + newVersion);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportHotUpdateProtected error", e);
        }
        LogUtils2.debug(REPORTER_TAG, HOTUPDATE_PROTECTED_EVENT + ": " + werid.toString());

        SdkMonitorHolder.getSdkMonitor().a(HOTUPDATE_PROTECTED_EVENT, 0, werid, null, null);

        EventReporter.reportEvent(HOTUPDATE_PROTECTED_EVENT, EventReporter.mergeParams(null, werid, null, false));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "83c74c2967ff684b1329416006be910e") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportHotUpdateProtected result : " + b);
            }
        });
    }

    /**
     * Records the outcome of a channel-info migration, on the caller's thread. migrateResult is
     * used three times: as the category value, as the monitor status and as "success" in the
     * detail text. The category is a fresh object, not buildBaseInfo, so no device or process
     * context is attached.
     */
    public static void reportMigrateChannelInfo(final int oldVersionCode,
                                                final int curNewVersionCode,
                                                final String oldApkIdentity,
                                                final String theNewVersionApkIdentity,
                                                final String curNewApkIdentity,
                                                final int migrateResult) {
        if (PatchProxy.proxy(new Object[]{oldVersionCode, curNewVersionCode, oldApkIdentity, theNewVersionApkIdentity, curNewApkIdentity, migrateResult}
                , null, changeQuickRedirect, true, "f16ede43eae6b010be438489eb9719ac") != null) {
            return;
        }

        JSONObject category = new JSONObject();
        try {
            category.putOpt("migrate-result", migrateResult);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportMigrateChannelInfo error", e);
        }

        JSONObject extra = new JSONObject();
        try {
            // The detail is hand-built text wrapped in braces, not parsed JSON, and is stored as a
            // single string. A null identity appears as the text "null" because of string
            // concatenation.
            String msg = "{" +
                    "oldVersionCode: " + oldVersionCode + ", " +
                    "newVersionCode: " + curNewVersionCode + ", " +
                    "oldApkIdentity: " + oldApkIdentity + ", " +
                    "newApkIdentity: " + theNewVersionApkIdentity + ", " +
                    "curNewApkIdentity: " + curNewApkIdentity + ", " +
                    "success: " + migrateResult +
                    "}";
            extra.putOpt("detail", msg);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportMigrateChannelInfo error", e);
        }
        LogUtils2.debug(REPORTER_TAG, MIGRATE_CHANNEL_INFO_EVENT + ", category: " + category + ", logExtra: " + extra);
        // Unlike most events here, the status passed to the monitor is the caller's result code,
        // not a fixed 0.
        SdkMonitorHolder.getSdkMonitor().a(MIGRATE_CHANNEL_INFO_EVENT, migrateResult, category, null, extra);

        EventReporter.reportEvent(MIGRATE_CHANNEL_INFO_EVENT, EventReporter.mergeParams(null, category, extra, true));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "a93f5057da626e09011ee5a72b9856fb") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportMigrateChannelInfo result : " + b);
            }
        });
    }

    /**
     * Records a restart state keyed by the app channel: msg1 becomes the category value and msg2
     * the extra message. Every step is also written to logcat under its own tag.
     */
    public static void reportRestartApp(final String msg1, final String msg2) {
        if (PatchProxy.proxy(new Object[]{msg1, msg2}
                , null, changeQuickRedirect, true, "7f2b00742d586c7828722d3513c88320") != null) {
            return;
        }
        // Fallback channel used when HunterGlobals has no app info or throws; the key then becomes
        // "unknown_restart_state".
        String channel = "unknown";
        try {
            channel = HunterGlobals.getAppInfo().getChannel();
        } catch (Throwable e) {
            Log.e("gsdk_thanos", "reportRestartApp channel error");
        }

        JSONObject category = new JSONObject();
        try {
            // The key is built from the channel. Channel "abc" gives "abc_restart_state", and a
            // null channel gives "null_restart_state" through string concatenation, so each
            // channel lands under its own key.
            category.putOpt(channel + "_restart_state", msg1);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportRestartApp error", e);
            Log.e("gsdk_thanos", "reportRestartApp error", e);
        }

        JSONObject extra = new JSONObject();
        try {
            extra.putOpt("message", msg2);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportRestartApp error", e);
            Log.e("gsdk_thanos", "reportRestartApp error", e);
        }
        LogUtils2.debug(REPORTER_TAG, RESTART_APP_EVENT + ": " + category.toString() + extra.toString());
        // Printed to logcat at info level on every call, not only in debuggable builds.
        Log.i("gsdk_thanos", RESTART_APP_EVENT + ": " + category.toString() + extra.toString());
        SdkMonitorHolder.getSdkMonitor().a(RESTART_APP_EVENT, 0, category, null, extra);

        EventReporter.reportEvent(RESTART_APP_EVENT, EventReporter.mergeParams(null, category, extra, true));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "92b957f6255a8c57f11a483c2a0b1b32") != null) {
                    return;
                }
                Log.i("gsdk_thanos", "reportRestartApp result : " + b);
                ThanosLog.debug(REPORTER_TAG, "reportRestartApp result : " + b);
            }
        });
    }

    /**
     * Records that entry infos need uploading, with current and target package versions and the
     * channel in a fresh category and msg in the extra log. The status is always 0.
     */
    public static void reportMarkNeedUploadEntryInfos(int pkgVersion, String pkgIdentity, int targetPkgVersion, String channel, String msg) {
        if (PatchProxy.proxy(new Object[]{pkgVersion, pkgIdentity, targetPkgVersion, channel, msg}
                , null, changeQuickRedirect, true, "0aa6d3bbad72a241ccfcc5115af271a3") != null) {
            return;
        }

        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", pkgVersion)
                    .putOpt("current_apk_identity", pkgIdentity)
                    .putOpt("target_package_version", targetPkgVersion)
                    .putOpt("channel", channel);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportMarkNeedUploadEntryInfos error", e);
        }

        JSONObject extra = new JSONObject();
        try {
            extra.putOpt("message", msg);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportMarkNeedUploadEntryInfos error", e);
        }

        // The event name here and in the four entry-info methods below is declared after the
        // methods; see the constants block that follows them.
        LogUtils2.debug(REPORTER_TAG, MARK_NEED_UPLOAD_ENTRY_INFO_EVENT + ": " + category.toString() + extra.toString());
        SdkMonitorHolder.getSdkMonitor().a(MARK_NEED_UPLOAD_ENTRY_INFO_EVENT, 0, category, null, extra);
        EventReporter.reportEvent(MARK_NEED_UPLOAD_ENTRY_INFO_EVENT, EventReporter.mergeParams(null, category, extra, true));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "e26cda751c1e23033f2888da5a574fbb") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportMarkNeedUploadEntryInfos result : " + b);
            }
        });
    }

    /**
     * Records one entry-info upload. is_success is inverted to a number: true is stored as 0 and
     * false as 1, the same 0-for-success form reportUpdateToOtherServer uses for its status. The
     * raw code goes under its own key, and the monitor status stays 0.
     */
    public static void reportUploadEntryInfo(int pkgVersion, String pkgIdentity, String channel, boolean isSuccess, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{pkgVersion, pkgIdentity, channel, (byte) (isSuccess ? 1 : 0), code, msg}
                , null, changeQuickRedirect, true, "cb46e3cdb6cf25afc35d5900275a7633") != null) {
            return;
        }

        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", pkgVersion)
                    .putOpt("current_apk_identity", pkgIdentity)
                    .putOpt("channel", channel)
                    .putOpt("is_success", isSuccess ? 0 : 1)
                    .putOpt("code", code);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUploadEntryInfo error", e);
        }

        JSONObject extra = new JSONObject();
        try {
            extra.putOpt("message", msg);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUploadEntryInfo error", e);
        }

        LogUtils2.debug(REPORTER_TAG, UPLOAD_ENTRY_INFO_EVENT + ": " + category.toString() + extra.toString());
        SdkMonitorHolder.getSdkMonitor().a(UPLOAD_ENTRY_INFO_EVENT, 0, category, null, extra);
        EventReporter.reportEvent(UPLOAD_ENTRY_INFO_EVENT, EventReporter.mergeParams(null, category, extra, true));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "9ed49fe90262bde481f26915cb6c8b9d") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportUploadEntryInfo result : " + b);
            }
        });
    }

    /**
     * Records the start of entry-info calculation with package version, identity and channel only.
     * There is no extra log, so null goes to the monitor and to mergeParams.
     */
    public static void reportStartCalculateEntryInfos(int pkgVersion, String pkgIdentity, String channel) {
        if (PatchProxy.proxy(new Object[]{pkgVersion, pkgIdentity, channel}
                , null, changeQuickRedirect, true, "4749998bc15edab6f2dc51f5e8b32dfd") != null) {
            return;
        }

        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", pkgVersion)
                    .putOpt("current_apk_identity", pkgIdentity)
                    .putOpt("channel", channel);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportStartCalculateEntryInfos error", e);
        }

        LogUtils2.debug(REPORTER_TAG, START_CALCULATE_ENTRY_INFO_EVENT + ": " + category.toString());
        SdkMonitorHolder.getSdkMonitor().a(START_CALCULATE_ENTRY_INFO_EVENT, 0, category, null, null);
        EventReporter.reportEvent(START_CALCULATE_ENTRY_INFO_EVENT, EventReporter.mergeParams(null, category, null, true));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "550fc8e89ba88fcedcf7e3d557ca5c8f") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportStartCalculateEntryInfos result : " + b);
            }
        });
    }

    /**
     * Same category layout and null extra log as reportStartCalculateEntryInfos, recorded under
     * the success event name.
     */
    public static void reportCalculateEntryInfosSuccess(int pkgVersion, String pkgIdentity, String channel) {
        if (PatchProxy.proxy(new Object[]{pkgVersion, pkgIdentity, channel}
                , null, changeQuickRedirect, true, "06acafd460b8b8e66925b10f23e9a505") != null) {
            return;
        }

        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", pkgVersion)
                    .putOpt("current_apk_identity", pkgIdentity)
                    .putOpt("channel", channel);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportCalculateEntryInfosSuccess error", e);
        }

        LogUtils2.debug(REPORTER_TAG, CALCULATE_ENTRY_INFO_SUCCESS_EVENT + ": " + category.toString());
        SdkMonitorHolder.getSdkMonitor().a(CALCULATE_ENTRY_INFO_SUCCESS_EVENT, 0, category, null, null);
        EventReporter.reportEvent(CALCULATE_ENTRY_INFO_SUCCESS_EVENT, EventReporter.mergeParams(null, category, null, true));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "2cee70c7639b5e5f5690e09556148c28") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportCalculateEntryInfosSuccess result : " + b);
            }
        });
    }

    /**
     * Same category as the two calculation events, plus msg in the extra log.
     */
    public static void reportStartUploadEntryInfos(int pkgVersion, String pkgIdentity, String channel, String msg) {
        if (PatchProxy.proxy(new Object[]{pkgVersion, pkgIdentity, channel, msg}
                , null, changeQuickRedirect, true, "87750481a26f50e1a2b30a68d4662ae2") != null) {
            return;
        }

        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", pkgVersion)
                    .putOpt("current_apk_identity", pkgIdentity)
                    .putOpt("channel", channel);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportStartUploadEntryInfos error", e);
        }

        JSONObject extra = new JSONObject();
        try {
            extra.putOpt("message", msg);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportStartUploadEntryInfos error", e);
        }

        LogUtils2.debug(REPORTER_TAG, START_UPLOAD_ENTRY_INFO_EVENT + ": " + category.toString() + extra.toString());
        SdkMonitorHolder.getSdkMonitor().a(START_UPLOAD_ENTRY_INFO_EVENT, 0, category, null, extra);
        EventReporter.reportEvent(START_UPLOAD_ENTRY_INFO_EVENT, EventReporter.mergeParams(null, category, extra, true));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "bf548840b5b41068230750b25e69e73a") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportStartUploadEntryInfos result : " + b);
            }
        });
    }

    /**
     * Event names for the entry-info reports above. They are declared after the methods that use
     * them, which Java allows for static fields read inside method bodies.
     */
    private static final String MARK_NEED_UPLOAD_ENTRY_INFO_EVENT = "mark_need_upload_entry_info";
    private static final String UPLOAD_ENTRY_INFO_EVENT = "upload_entry_info";
    private static final String START_UPLOAD_ENTRY_INFO_EVENT = "start_upload_entry_info";
    private static final String START_CALCULATE_ENTRY_INFO_EVENT = "start_calculate_entry_info";
    private static final String CALCULATE_ENTRY_INFO_SUCCESS_EVENT = "calculate_entry_info_success";


    /**
     * Records the end of an update check in a fresh category, on the caller's thread. errorCode is
     * not written into the category; it is passed as the monitor status. The category keys take
     * the parameters by position, so target_package_version holds channel, downloadType holds
     * fromGameServer and error_code holds retryCount.
     */
    public static void reportUpdateCheckFinishEvent(
            int newPkgVersion,
            String channel,
            int errorCode,
            int updateState,
            String fromGameServer,
            String downloadType,
            boolean preDownload,
            int retryCount,
            String extra) {
        if (PatchProxy.proxy(new Object[]{newPkgVersion, channel, errorCode, updateState, fromGameServer, downloadType, (byte) (preDownload ? 1 : 0), retryCount, extra}
                , null, changeQuickRedirect, true, "760e930ac7a7e61af4815d38acc87a6d") != null) {
            return;
        }

        JSONObject category = new JSONObject();
        try {
            // preDownload is stored as the string "true" or "false" under fromGameServer, not as a
            // JSON boolean.
            category.putOpt("package_version", newPkgVersion)
                    .putOpt("target_package_version", channel)
                    .putOpt("updateCheckResult", updateState)
                    .putOpt("downloadType", fromGameServer)
                    .putOpt("packType", downloadType)
                    .putOpt("fromGameServer", String.valueOf(preDownload))
                    .putOpt("error_code", retryCount);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUpdateCheckFinishEvent error", e);
        }

        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt("error_msg", extra);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUpdateCheckFinishEvent error", e);
        }

        LogUtils2.debug(REPORTER_TAG, UPDATE_CHECK_FINISH_EVENT + ": " + category.toString() + extraJson.toString());
        // Each update event uses a different argument as its status: errorCode here and for
        // patching, updateState for downloads.
        SdkMonitorHolder.getSdkMonitor().a(UPDATE_CHECK_FINISH_EVENT, errorCode, category, null, extraJson);
        EventReporter.reportEvent(UPDATE_CHECK_FINISH_EVENT, EventReporter.mergeParams(null, category, extraJson, true));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "ff01e5d473128449c824bba2ae9fcec1") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportUpdateCheckFinishEvent result : " + b);
            }
        });
    }

    /**
     * Records the end of a package download, with duration, size and derived speed in metrics.
     * updateState is passed as the monitor status and does not appear in the category.
     */
    public static void reportUpdateDownloadFinishEvent(
            int newPkgVersion,
            int errorCode,
            int updateState,
            int downloadType,
            long cost,
            long downloadDataSize,
            int failReason,
            boolean fromGameServer,
            int retryCount,
            String extra) {
        if (PatchProxy.proxy(new Object[]{newPkgVersion, errorCode, updateState, downloadType, cost, downloadDataSize, failReason, (byte) (fromGameServer ? 1 : 0), retryCount, extra}
                , null, changeQuickRedirect, true, "55f1ac2a805aeaf424fe1a25d7f0c521") != null) {
            return;
        }

        JSONObject metrics = new JSONObject();
        try {
            // A negative cost or size leaves its key out; zero is kept.
            if (cost >= 0) {
                metrics.putOpt("download_duration", cost);
            }

            if (downloadDataSize >= 0) {
                metrics.putOpt("download_size", downloadDataSize);
            }

            // Speed is long division of size by cost, so the remainder is dropped: 10000 over 3
            // gives 3333. cost must be positive to avoid dividing by zero, so a zero cost reports
            // a duration of 0 but no speed.
            if (cost > 0 && downloadDataSize >= 0) {
                metrics.putOpt("download_speed", downloadDataSize / cost);
            }
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUpdateDownloadFinishEvent error", e);
        }

        JSONObject category = new JSONObject();
        try {
            // target_package_version receives errorCode and downloadType receives failReason,
            // while the downloadType parameter goes under package_type. fromGameServer is written
            // as a string.
            category.putOpt("package_version", newPkgVersion)
                    .putOpt("target_package_version", errorCode)
                    .putOpt("package_type", downloadType)
                    .putOpt("downloadType", failReason)
                    .putOpt("fromGameServer", String.valueOf(fromGameServer))
                    .putOpt("error_code", retryCount);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUpdateDownloadFinishEvent error", e);
        }

        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt("error_msg", extra);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUpdateDownloadFinishEvent error", e);
        }

        LogUtils2.debug(REPORTER_TAG,
                UPDATE_DOWNLOAD_FINISH_EVENT + ": " + category.toString() + metrics.toString() + extraJson.toString());
        SdkMonitorHolder.getSdkMonitor().a(UPDATE_DOWNLOAD_FINISH_EVENT, updateState, category, metrics, extraJson);
        EventReporter.reportEvent(UPDATE_DOWNLOAD_FINISH_EVENT,
                EventReporter.mergeParams(metrics, category, extraJson, true));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "d33802afe893952ad9d893385ee15783") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportUpdateDownloadFinishEvent result : " + b);
            }
        });
    }

    /**
     * Records the end of patching, with up to three durations and four sizes in metrics. Each
     * value is written only when it is not negative, so a caller passes a negative value to leave
     * it out. errorCode is the monitor status.
     */
    public static void reportUpdatePatchFinishEvent(int newPkgVersion,
                                                    int pkgType,
                                                    int channel,
                                                    int errorCode,
                                                    int updateState,
                                                    long totalDuration,
                                                    long checkTime,
                                                    long costTime,
                                                    float saveSize,
                                                    float curVersion,
                                                    float patchSize,
                                                    float newPkgSize,
                                                    boolean fromGameServer,
                                                    int retryCount,
                                                    String extra) {
        if (PatchProxy.proxy(new Object[]{newPkgVersion, pkgType, channel, errorCode, updateState, totalDuration, checkTime, costTime, saveSize, curVersion, patchSize, newPkgSize, (byte) (fromGameServer ? 1 : 0), retryCount, extra}
                , null, changeQuickRedirect, true, "8a9c3127c1ba2a704349478c84170682") != null) {
            return;
        }

        JSONObject metrics = new JSONObject();
        try {
            if (totalDuration >= 0) {
                metrics.putOpt("patch_total_duration", totalDuration);
            }

            // Keys follow parameter position: checkTime fills patch_patch_duration, costTime fills
            // patch_check_duration, curVersion fills patch_size and patchSize fills
            // old_package_size.
            if (checkTime >= 0) {
                metrics.putOpt("patch_patch_duration", checkTime);
            }

            if (costTime >= 0) {
                metrics.putOpt("patch_check_duration", costTime);
            }

            // The size values are floats: -1f fails the >= 0 test and is left out, while 0.0f is
            // kept. A NaN also fails the test and is left out.
            if (saveSize >= 0) {
                metrics.putOpt("save_size", saveSize);
            }

            if (curVersion >= 0) {
                metrics.putOpt("patch_size", curVersion);
            }

            if (patchSize >= 0) {
                metrics.putOpt("old_package_size", patchSize);
            }

            if (newPkgSize >= 0) {
                metrics.putOpt("target_package_size", newPkgSize);
            }
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUpdatePatchFinishEvent error", e);
        }

        JSONObject category = new JSONObject();
        try {
            // errorCode is absent from the category. target_package_version takes channel, and
            // downloadType takes updateState.
            category.putOpt("package_version", newPkgVersion)
                    .putOpt("target_package_version", channel)
                    .putOpt("downloadType", updateState)
                    .putOpt("fromGameServer", String.valueOf(fromGameServer))
                    .putOpt("package_type", pkgType)
                    .putOpt("error_code", retryCount);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUpdatePatchFinishEvent error", e);
        }

        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt("error_msg", extra);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUpdatePatchFinishEvent error", e);
        }

        LogUtils2.debug(REPORTER_TAG,
                UPDATE_PATCH_FINISH_EVENT + ": " + category.toString() + metrics.toString() + extraJson.toString());
        SdkMonitorHolder.getSdkMonitor().a(UPDATE_PATCH_FINISH_EVENT, errorCode, category, metrics, extraJson);
        EventReporter.reportEvent(UPDATE_PATCH_FINISH_EVENT,
                EventReporter.mergeParams(metrics, category, extraJson, true));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "897c578eb3e5c4810b71a25cc1b1f798") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportUpdatePatchFinishEvent result : " + b);
            }
        });
    }


    /**
     * Deferred form of reportHotUpdateInstallFinishEvent. All thirteen arguments are captured as
     * finals and forwarded unchanged from the ThreadUtils pool.
     */
    public static void reportHotUpdateInstallFinishAsync(
            final int newPkgVer,
            final int basePkgVer,
            final int errorCode,
            final int updateState,
            final int updateType,
            final long downloadOver,
            final long downloadFinish,
            final long downloadWifi,
            final long updateReceived,
            final long installSuccess,
            final boolean fromGameServer,
            final int retryCount,
            final String extra) {
        if (PatchProxy.proxy(new Object[]{newPkgVer, basePkgVer, errorCode, updateState, updateType, downloadOver, downloadFinish, downloadWifi, updateReceived, installSuccess, (byte) (fromGameServer ? 1 : 0), retryCount, extra}
                , null, changeQuickRedirect, true, "26e48259e30bcf9bd58aafd09aa11556") != null) {
            return;
        }
        ThreadUtils.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0]
                        , this, changeQuickRedirect, false, "64317436b8dfe77a6c0ac30cb6c96e2a") != null) {
                    return;
                }
                reportHotUpdateInstallFinishEvent(newPkgVer, basePkgVer, errorCode, updateState, updateType, downloadOver, downloadFinish, downloadWifi, updateReceived, installSuccess, fromGameServer, retryCount, extra);
            }
        });
    }

    /**
     * Records the end of a hot-update install. Unlike the update_* events, it starts from
     * buildDexInfo and buildBaseInfo, so artifact sizes and device context are attached, and it
     * passes false to mergeParams. updateState is the monitor status.
     */
    public static void reportHotUpdateInstallFinishEvent(
            int newPkgVer,
            int basePkgVer,
            int errorCode,
            int updateState,
            int updateType,
            long downloadOver,
            long downloadFinish,
            long downloadWifi,
            long updateReceived,
            long installSuccess,
            boolean fromGameServer,
            int retryCount,
            String extra) {
        if (PatchProxy.proxy(new Object[]{newPkgVer, basePkgVer, errorCode, updateState, updateType, downloadOver, downloadFinish, downloadWifi, updateReceived, installSuccess, (byte) (fromGameServer ? 1 : 0), retryCount, extra}
                , null, changeQuickRedirect, true, "a35cdd7218e6a9f5e833895eeb982c73") != null) {
            return;
        }

        JSONObject metrics = buildDexInfo();
        try {
            // Five install phase durations, each written only when not negative. Parameters map by
            // position, so downloadOver fills install_total_duration and installSuccess fills
            // install_dex2Oat_duration.
            if (downloadOver >= 0) {
                metrics.putOpt("install_total_duration", downloadOver);
            }

            if (downloadFinish >= 0) {
                metrics.putOpt("install_check_duration", downloadFinish);
            }

            if (downloadWifi >= 0) {
                metrics.putOpt("install_copyApk_duration", downloadWifi);
            }

            if (updateReceived >= 0) {
                metrics.putOpt("install_copySo_duration", updateReceived);
            }

            if (installSuccess >= 0) {
                metrics.putOpt("install_dex2Oat_duration", installSuccess);
            }
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportHotUpdateInstallFinishEvent error", e);
        }

        JSONObject category = buildBaseInfo();
        try {
            // None of these keys match a base-info key, so version_code from ApkInfo and
            // package_version from the caller both appear. target_package_version takes errorCode.
            category.putOpt("package_version", newPkgVer)
                    .putOpt("base_package_version", basePkgVer)
                    .putOpt("target_package_version", errorCode)
                    .putOpt("installType", updateType)
                    .putOpt("fromGameServer", String.valueOf(fromGameServer))
                    .putOpt("error_code", retryCount);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportHotUpdateInstallFinishEvent error", e);
        }

        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt("error_msg", extra);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportHotUpdateInstallFinishEvent error", e);
        }

        LogUtils2.debug(REPORTER_TAG,
                HOT_UPDATE_INSTALL_FINISH_EVENT + ": " + category.toString() + metrics.toString() + extraJson.toString());
        SdkMonitorHolder.getSdkMonitor().a(HOT_UPDATE_INSTALL_FINISH_EVENT, updateState, category, metrics, extraJson);
        EventReporter.reportEvent(HOT_UPDATE_INSTALL_FINISH_EVENT,
                EventReporter.mergeParams(metrics, category, extraJson, false));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "5fcd6477647574f4386bb4d195949796") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportHotUpdateInstallFinishEvent result : " + b);
            }
        });
    }


    /**
     * Deferred form of reportHotUpdateLoadFinishEvent on the ThreadUtils pool.
     */
    public static void reportHotUpdateLoadFinishAsync(
            final int errorCode,
            final int updateState,
            final int updateType,
            final long downloadOver,
            final String fromGameServer,
            final int retryCount,
            final String extra) {
        if (PatchProxy.proxy(new Object[]{errorCode, updateState, updateType, downloadOver, fromGameServer, retryCount, extra}
                , null, changeQuickRedirect, true, "a5bb8960a950803b6940c81907414553") != null) {
            return;
        }
        ThreadUtils.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0]
                        , this, changeQuickRedirect, false, "e3e253741a75c31b01cd25c9f6b7af89") != null) {
                    return;
                }
                reportHotUpdateLoadFinishEvent(errorCode, updateState, updateType, downloadOver, fromGameServer, retryCount, extra);
            }
        });
    }

    /**
     * Records the end of loading a hot update, with base and dex context attached. updateType is
     * the monitor status, and downloadOver, when not negative, becomes load_duration.
     */
    public static void reportHotUpdateLoadFinishEvent(
            int errorCode,
            int updateState,
            int updateType,
            long downloadOver,
            String fromGameServer,
            int retryCount,
            String extra) {
        if (PatchProxy.proxy(new Object[]{errorCode, updateState, updateType, downloadOver, fromGameServer, retryCount, extra}
                , null, changeQuickRedirect, true, "5feddfa5bf8e8bb43c042f6a4851fea0") != null) {
            return;
        }

        JSONObject metrics = buildDexInfo();
        try {
            if (downloadOver >= 0) {
                metrics.putOpt("load_duration", downloadOver);
            }
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportHotUpdateLoadFinishEvent error", e);
        }

        JSONObject category = buildBaseInfo();
        try {
            // process_name is overwritten here. Base info already holds the current process name,
            // and putOpt replaces it with the fromGameServer argument; if that argument is null,
            // putOpt leaves the base value in place.
            category.putOpt("package_version", errorCode)
                    .putOpt("base_package_version", updateState)
                    .putOpt("process_name", fromGameServer)
                    .putOpt("error_code", retryCount);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportHotUpdateLoadFinishEvent error", e);
        }

        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt("error_msg", extra);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportHotUpdateLoadFinishEvent error", e);
        }

        LogUtils2.debug(REPORTER_TAG,
                HOT_UPDATE_LOAD_FINISH_EVENT + ": " + category.toString() + metrics.toString() + extraJson.toString() + " processName:" + fromGameServer);
        SdkMonitorHolder.getSdkMonitor().a(HOT_UPDATE_LOAD_FINISH_EVENT, updateType, category, metrics, extraJson);
        EventReporter.reportEvent(HOT_UPDATE_LOAD_FINISH_EVENT,
                EventReporter.mergeParams(metrics, category, extraJson, false));
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "dbcba2ec845d22023740f29f836a0d40") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportHotUpdateLoadFinishEvent result : " + b);
            }
        });
    }

    /**
     * Deferred form of reportThanosError; the Throwable is captured by reference and read later on
     * the pool thread.
     */
    public static void reportThanosErrorAsync(final int errorCode,
                                              final String tag,
                                              final String message,
                                              final Throwable throwable,
                                              final boolean bySystem) {
        if (PatchProxy.proxy(new Object[]{errorCode, tag, message, throwable, (byte) (bySystem ? 1 : 0)}
                , null, changeQuickRedirect, true, "348c6fe5e08eebe2cd351d25ba0e6ed0") != null) {
            return;
        }
        ThreadUtils.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0]
                        , this, changeQuickRedirect, false, "6033bf0cffab51d6fd9505f3a3fd2450") != null) {
                    return;
                }
                reportThanosError(errorCode, tag, message, throwable, bySystem);
            }
        });
    }

    /**
     * Records an SDK error. Only the monitor receives it: there is no EventReporter call and no
     * result callback. The line is always written to logcat at error level.
     */
    public static void reportThanosError(int errCode,
                                         String tag,
                                         String message,
                                         Throwable throwable,
                                         boolean bySystem) {
        if (PatchProxy.proxy(new Object[]{errCode, tag, message, throwable, (byte) (bySystem ? 1 : 0)}
                , null, changeQuickRedirect, true, "51911ff9689ccf705cfed45cda774701") != null) {
            return;
        }
        JSONObject extraLog = new JSONObject();
        // If AppEnvironment.application is null, the process lookup is skipped; that case and a
        // null lookup result both become "unknown".
        Context context = AppEnvironment.application;
        String processName = context != null ? ProcessUtils2.getCurrentProcessName(context) : null;
        try {
            String traceMessage = MiscUtils.getStackTrace(throwable);
            if (processName == null) {
                processName = "unknown";
            }
            extraLog.putOpt("tag", tag)
                    .putOpt("message", message)
                    .putOpt("throwable", traceMessage)
                    .putOpt("process_name", processName);
        } catch (JSONException e) {
            // JSON failures are logged through ThanosLog.LogDelegate under the caller's tag rather
            // than REPORTER_TAG.
            ThanosLog.LogDelegate.error(tag, "ThanosLog.e", e);
        }

        JSONObject category = MonitorReporter.buildBaseInfo();
        try {
            // Only errors flagged bySystem keep their message in the category; all others share
            // the value "other", so the category is not split per message. The full message is
            // always in the extra log.
            category.putOpt("msg", bySystem ? message : "other");
        } catch (JSONException ignored) {

        }
        Log.e("reporter", THANOS_ERROR_EVENT + ", " + message + ", " + category + extraLog);
        // errCode is the monitor status, and metrics are null.
        SdkMonitorHolder.getSdkMonitor().a(THANOS_ERROR_EVENT, errCode, category, null, extraLog);
    }


    /**
     * Records a switch decision and the user's response, together with version codes and install
     * types for the installed package and the package in use. userAction is the monitor status,
     * and there is no EventReporter call.
     */
    public static void reportSwitchToGameServer(int switchType, int userAction) {
        if (PatchProxy.proxy(new Object[]{switchType, userAction}
                , null, changeQuickRedirect, true, "0547f161c30ffa209013b1c7c7eb59ff") != null) {
            return;
        }

        // The -1 defaults remain if the package lookup throws, so the versions report -1 and the
        // types report "unknown".
        int installType = -1;
        int useType = -1;
        int installVersion = -1;
        int useVersion = -1;
        try {
            Context context = AppEnvironment.application;
            // Looks up this app's own package with the GET_CONFIGURATIONS flag; only versionCode
            // and versionName are read from the result.
            PackageInfo installedInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // In a hot-updated process the second PackageInfo comes from
            // PackageInfoUtils.getThanosPackageInfo and may be null. Otherwise it is the same
            // object as installedInfo, so both versions and both types match.
            PackageInfo useInfo = HotUpdateChecker.isCurrentProcessHotUpdated()
                    ? PackageInfoUtils.getThanosPackageInfo(PackageManager.GET_CONFIGURATIONS) : installedInfo;

            // use_version and use_type come from installedInfo, while install_version and
            // install_type come from useInfo. When useInfo is null, the install fields keep -1.
            useVersion = installedInfo.versionCode;
            useType = MiscUtils.parsePreemptiveType(installedInfo.versionName);

            if (useInfo != null) {
                installVersion = useInfo.versionCode;
                installType = MiscUtils.parsePreemptiveType(useInfo.versionName);
            }
        } catch (Throwable e) {
            // The log message includes whichever of the four values were filled in before the
            // failure.
            HunterLogger.error("reportSwitchToGameServer. " + "Get base info failed. " +
                    useType + " " + installType + " " +
                    useVersion + " " + installVersion, e);
        }

        JSONObject category = new JSONObject();
        try {
            category.putOpt("switch_type", describeSwitchType(switchType))
                    .putOpt("user_action", describeUserAction(userAction))
                    .putOpt("install_version", installVersion)
                    .putOpt("use_version", useVersion)
                    .putOpt("install_type", describeInstallType(installType))
                    .putOpt("use_type", describeInstallType(useType));
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportSwitchToGameServer error", e);
        }

        LogUtils2.debug(REPORTER_TAG, SWITCH_TO_GAME_SERVER_EVENT + ": " + category.toString());
        SdkMonitorHolder.getSdkMonitor().a(SWITCH_TO_GAME_SERVER_EVENT, userAction, category, null, null);
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "f2dd3d17361beb8a34620609f4b6221c") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportSwitchToGameServer result : " + b);
            }
        });
    }

    /**
     * Records a game-server check: network status, switch type, update availability, target
     * version and type, plus the same installed and in-use lookup as reportSwitchToGameServer.
     * switchType is the monitor status.
     */
    public static void reportCheckGameServer(int netStatus, int switchType, int updateState, int updateType, int updateVersion) {
        if (PatchProxy.proxy(new Object[]{netStatus, switchType, updateState, updateType, updateVersion}
                , null, changeQuickRedirect, true, "c3d8b7f1aeb8b9d3d2603c963b8ebd34") != null) {
            return;
        }

        int installType = -1;
        int useType = -1;
        int installVersion = -1;
        int useVersion = -1;
        try {
            Context context = AppEnvironment.application;
            PackageInfo installedInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            PackageInfo useInfo = HotUpdateChecker.isCurrentProcessHotUpdated()
                    ? PackageInfoUtils.getThanosPackageInfo(PackageManager.GET_CONFIGURATIONS) : installedInfo;

            useVersion = installedInfo.versionCode;
            useType = MiscUtils.parsePreemptiveType(installedInfo.versionName);

            if (useInfo != null) {
                installVersion = useInfo.versionCode;
                installType = MiscUtils.parsePreemptiveType(useInfo.versionName);
            }
        } catch (Throwable e) {
            HunterLogger.error("reportCheckGameServer. " + "Get base info failed. " +
                    useType + " " + installType + " " +
                    useVersion + " " + installVersion, e);
        }

        JSONObject category = new JSONObject();
        try {
            // Each code is turned into text by a describe* helper. updateType is described as an
            // install type, and updateVersion is reported unchanged as target_version.
            category.putOpt("net_status", describeNetStatus(netStatus))
                    .putOpt("switch_type", describeSwitchType(switchType))
                    .putOpt("has_update", describeUpdateState(updateState))
                    .putOpt("install_type", describeInstallType(installType))
                    .putOpt("use_type", describeInstallType(useType))
                    .putOpt("target_type", describeInstallType(updateType))
                    .putOpt("install_version", installVersion)
                    .putOpt("target_version", updateVersion)
                    .putOpt("use_version", useVersion);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportCheckGameServer error", e);
        }

        LogUtils2.debug(REPORTER_TAG, CHECK_GAME_SERVER_EVENT + ": " + category.toString());
        SdkMonitorHolder.getSdkMonitor().a(CHECK_GAME_SERVER_EVENT, switchType, category, null, null);
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "271dc91e9864e2d14482ca9adc02ed06") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportCheckGameServer result : " + b);
            }
        });
    }

    /**
     * Records whether updating to another server succeeded, with the last version and type and the
     * same version lookup as the two methods above. The status is 0 on success and 1 on failure.
     */
    public static void reportUpdateToOtherServer(boolean success, int lastVersion, int lastType) {
        if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), lastVersion, lastType}
                , null, changeQuickRedirect, true, "cc5de4e27e17309faf34884d088fd283") != null) {
            return;
        }
        int installType = -1;
        int useType = -1;
        int installVersion = -1;
        int useVersion = -1;
        try {
            Context context = AppEnvironment.application;
            PackageInfo installedInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            PackageInfo useInfo = HotUpdateChecker.isCurrentProcessHotUpdated()
                    ? PackageInfoUtils.getThanosPackageInfo(PackageManager.GET_CONFIGURATIONS) : installedInfo;

            useVersion = installedInfo.versionCode;
            useType = MiscUtils.parsePreemptiveType(installedInfo.versionName);

            if (useInfo != null) {
                installVersion = useInfo.versionCode;
                installType = MiscUtils.parsePreemptiveType(useInfo.versionName);
            }
        } catch (Throwable e) {
            HunterLogger.error("reportCheckGameServer. " + "Get base info failed. " +
                    useType + " " + installType + " " +
                    useVersion + " " + installVersion, e);
        }

        JSONObject category = new JSONObject();
        try {
            // success is stored in the category as the string "true" or "false".
            category.putOpt("success", String.valueOf(success))
                    .putOpt("last_type", describeInstallType(lastType))
                    .putOpt("install_type", describeInstallType(installType))
                    .putOpt("use_type", describeInstallType(useType))
                    .putOpt("last_version", lastVersion)
                    .putOpt("install_version", installVersion)
                    .putOpt("use_version", useVersion);
        } catch (JSONException e) {
            LogUtils2.error(REPORTER_TAG, "reportUpdateToOtherServer error", e);
        }

        LogUtils2.debug(REPORTER_TAG, UPDATE_TO_OTHER_SERVER_EVENT + ": " + category.toString());
        SdkMonitorHolder.getSdkMonitor().a(UPDATE_TO_OTHER_SERVER_EVENT, success ? 0 : 1, category, null, null);
        SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean b) {
                if (PatchProxy.proxy(new Object[]{(byte) (b ? 1 : 0)}
                        , this, changeQuickRedirect, false, "31a9bd0e7c6555c336456b179676d75e") != null) {
                    return;
                }
                ThanosLog.debug(REPORTER_TAG, "reportUpdateToOtherServer result : " + b);
            }
        });
    }

    /**
     * Maps INSTALL_TYPE_* codes to text. Any other value, including the -1 defaults from failed
     * lookups, gives "unknown".
     */
    private static String describeInstallType(int typeCode) {
        if (typeCode == INSTALL_TYPE_PREEMPTIVE) {
            return "preemptive";
        } else if (typeCode == INSTALL_TYPE_OFFICIAL) {
            return "official";
        }
        return "unknown";
    }

    /**
     * Maps SWITCH_TYPE_* codes to text: for example, 2 gives "clearData" and 3 gives "unknown".
     */
    private static String describeSwitchType(int switchType) {
        if (switchType == SWITCH_TYPE_CANT_SWITCH) {
            return "cantSwitch";
        } else if (switchType == SWITCH_TYPE_UPDATE) {
            return "update";
        } else if (switchType == SWITCH_TYPE_CLEAR_DATA) {
            return "clearData";
        }
        return "unknown";
    }

    /**
     * Maps USER_ACTION_* codes to text; anything else, including a negative value, is "unknown".
     */
    private static String describeUserAction(int action) {

        if (action == USER_ACTION_AGREE) {
            return "agree";
        } else if (action == USER_ACTION_REJECT) {
            return "reject";
        }
        return "unknown";
    }

    /**
     * Maps NET_STATUS_* codes to text. NET_STATUS_UNKNOWN (2) and any unlisted value both give
     * "unknown".
     */
    private static String describeNetStatus(int status) {
        if (status == NET_STATUS_SUCCESS) {
            return "success";
        } else if (status == NET_STATUS_ERROR) {
            return "error";
        }
        return "unknown";
    }

    /**
     * Uses literal codes rather than named constants: 0 is "hasUpdate", 1 is "noUpdate", and
     * anything else is "unknown".
     */
    private static String describeUpdateState(int state) {
        if (state == 0) {
            return "hasUpdate";
        } else if (state == 1) {
            return "noUpdate";
        }
        return "unknown";
    }


}
