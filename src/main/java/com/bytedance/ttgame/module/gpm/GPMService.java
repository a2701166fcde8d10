/*
 * Adapts the SDK's performance-monitoring interface onto GPMMonitor. Each public method is wrapped
 * in a matching moduleApiMonitor enter and exit call, drops calls that checkInvalid rejects, and
 * forwards a scene name built as module + "_" + name. The scene methods pass straight through. The
 * cost methods keep start times, stage durations and extra data in three concurrent maps, shared
 * by monitorCostStart, monitorCostStage and monitorCostEnd, until one merged report is sent. init
 * must run first: until it loads a module whitelist or marks the app as demo, checkInvalid rejects
 * every named call.
 */
package com.bytedance.ttgame.module.gpm;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.apm6.consumer.slardar.d;
import com.bytedance.frameworks.gpm.GPMConfig;
import com.bytedance.frameworks.gpm.GPMMonitor;
import com.bytedance.frameworks.gpm.adapter.a_2;
import com.bytedance.frameworks.gpm.adapter.b;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class GPMService implements IGPMService {

    /**
     * Receives an enter and an exit call around every public method, with identical identifiers on
     * both sides. Each early return below records its exit first, so the calls stay paired.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private static final String TAG = "gpm";
    /**
     * Keyed by name + module + phase joined with no separator (name "load", module "res", phase
     * "ui" gives "loadresui"). The value is the last uptimeMillis mark: monitorCostStart sets it,
     * monitorCostStage advances it and monitorCostEnd removes it.
     */
    private final Map<String, Long> timeTags = new ConcurrentHashMap<>(); //记录阶段耗时的时间戳节点
    /**
     * A copy of the extra map passed to monitorCostStart, held under the same key until
     * monitorCostEnd merges it into the report.
     */
    private final Map<String, Map<String, Object>> dataSets = new ConcurrentHashMap<>(); //额外参数
    /**
     * Durations in milliseconds, one entry per monitorCostStage call, under the same key;
     * monitorCostEnd appends the final segment and removes the array.
     */
    private final Map<String, JSONArray> stageTimes = new ConcurrentHashMap<>(); //记录每个阶段的耗时
    private static final String KEY_SUCCESS = "success";
    private static final String KEY_COST = "cost";
    private static final String KEY_MODULE_NAME = "module_name";

    /**
     * Module whitelist read from the cached gpm_modules entry in init. While it is null or empty,
     * checkInvalid rejects every module unless isDemo is set.
     */
    private JSONArray validModules = null;
    /**
     * Cache key of the JSON object holding the server switches and intervals that init reads
     * below.
     */
    private static final String GPM_SWITCH_KEY = "gsdk_gpm";
    private static final String GPM_SEV_SWITCH_FPS = "gpm_fps";
    private static final String GPM_SEV_SWITCH_CPU = "gpm_cpu";
    private static final String GPM_SEV_SWITCH_MEM = "gpm_memory";
    private static final String GPM_SEV_SWITCH_THREAD = "gpm_thread";
    private static final String GPM_SEV_SWITCH_CPU_INTERVAL = "gpm_cpu_interval";
    private static final String GPM_SEV_SWITCH_MEM_INTERVAL = "gpm_memory_interval";
    private static final String GPM_SEV_SWITCH_THREAD_INTERVAL = "gpm_thread_interval";
    private static final String GPM_SEV_MODULES = "gpm_modules";

    private static final String GAME_SCENE = "game_scene";

    /**
     * Set by init for a fixed list of aid values. It bypasses the whitelist, lowers the fallback
     * memory and thread intervals, and adds game_scene global info.
     */
    private boolean isDemo = false;

    /**
     * 上报场景开始
     *
     * @param name   场景名称，由业务指定
     * @param module 业务模块，由业务指定
     * @param extra  附带信息
     */
    @Override
    public void logSceneStart(String name, String module, Map<String, Object> extra) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
        // checkInvalid returns true to reject. The exit is recorded before returning, so nothing
        // reaches GPMMonitor and the monitor pair stays balanced.
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart",
                    new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
            return;
        }

        try {
            final String CONNECTOR = "_";
            // Every method composes the scene name the same way, so start, info and end calls
            // match. For example, module "login" with name "open" gives "login_open".
            name = module + CONNECTOR + name;
            GPMMonitor.logSceneStart(name);

            // Tags the scene with its module under module_name, before any caller extras are
            // written.
            GPMMonitor.logSceneInfo(name, KEY_MODULE_NAME, module);

            if (extra != null && !extra.isEmpty()) {
                for (String key : extra.keySet()) {
                    Object value = extra.get(key);
                    if (value != null) {
                        // Integers use the int overload. Every other type (Long, Boolean, nested
                        // maps) is sent as its toString text, and null values are skipped.
                        if (value instanceof Integer) {
                            GPMMonitor.logSceneInfo(name, key, (int) value);
                        } else {
                            GPMMonitor.logSceneInfo(name, key, value.toString());
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Catching Throwable keeps a GPMMonitor failure from escaping and makes sure the exit
            // call below is still reached.
            Timber.tag(TAG).e(t, "logSceneStart failed");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
    }

    /**
     * 上报场景结束，用于正常流程结束。
     *
     * @param name   场景名称，由业务指定
     */
    @Override
    public void logSceneEnd(String name, String module) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd",
                new String[]{"java.lang.String", "java.lang.String"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd",
                    new String[]{"java.lang.String", "java.lang.String"}, "void");
            return;
        }

        try {
            name = module + "_" + name;
            // This overload always reports the scene as successful; the three-argument form below
            // lets the caller choose.
            GPMMonitor.logSceneEnd(name, true);
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "logSceneEnd failed");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd",
                new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * 上报场景结束，由调用方指定是否成功。
     *
     * @param name    场景名称，由业务指定
     */
    @Override
    public void logSceneEnd(String name, String module, boolean success) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd",
                new String[]{"java.lang.String", "java.lang.String", "boolean"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd",
                    new String[]{"java.lang.String", "java.lang.String", "boolean"}, "void");
            return;
        }

        try {
            name = module + "_" + name;
            // Passes the caller's flag, closing the scene opened under the same composed name by
            // logSceneStart.
            GPMMonitor.logSceneEnd(name, success);
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "logSceneEndUpload failed");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd",
                new String[]{"java.lang.String", "java.lang.String", "boolean"}, "void");
    }

    /**
     * Adds one integer field to a running scene. The name and module must match those given to
     * logSceneStart for the composed names to line up.
     */
    @Override
    public void logSceneInfo(String name, String module, String key, int value) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "int"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo",
                    new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "int"}, "void");
            return;
        }

        try {
            name = module + "_" + name;
            GPMMonitor.logSceneInfo(name, key, value);
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "logSceneInfo failed");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "int"}, "void");
    }

    /**
     * String counterpart of the integer overload above, with the same name composition and
     * rejection rules.
     */
    @Override
    public void logSceneInfo(String name, String module, String key, String value) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo",
                    new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"},
                    "void");
            return;
        }

        try {
            name = module + "_" + name;
            GPMMonitor.logSceneInfo(name, key, value);
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "logSceneInfo failed");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * 上报一次场景数据，附带模块名
     *
     * @param name   场景名称，由业务指定
     */
    @Override
    public void monitorReport(String name, String module, Map<String, Object> extra) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport",
                    new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
            return;
        }

        try {
            name = module + "_" + name;
            // checkAndFillMap builds a new map, so the caller's map is never changed; module_name
            // is added on top of the extras.
            GPMMonitor.logSceneReport(name, checkAndFillMap(module, extra));
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "monitorReport");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
    }

    /**
     * 上报一次性的耗时数据, 比如读取文件耗时
     */
    @Override
    public void monitorCost(String name, String module, long cost, Map<String, Object> extra) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost",
                new String[]{"java.lang.String", "java.lang.String", "long", "java.util.Map"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost",
                    new String[]{"java.lang.String", "java.lang.String", "long", "java.util.Map"}, "void");
            return;
        }
        try {
            name = module + "_" + name;
            // The single cost is wrapped in a one-element JSONArray under "cost". This matches the
            // shape monitorCostEnd sends for staged timings, so both reports read the same way.
            GPMMonitor.logSceneReport(name, checkAndFillMapWithCost(module, extra, cost));
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "monitorCost");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost",
                new String[]{"java.lang.String", "java.lang.String", "long", "java.util.Map"}, "void");
    }

    /**
     * 上报多个阶段，每个阶段都需要上报时间
     * 例如，整个流程总耗时，以及启动，加载等阶段的耗时
     *
     * @param name   名称，总耗时
     * @param phase  阶段，比如UI加载耗时，网络加载耗时，磁盘加载耗时
     */
    @Override
    public void monitorCostStart(String name, String module, String phase, Map<String, Object> extra) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart",
                    new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map"}, "void");
            return;
        }

        try {
            // The key joins name, module and phase, so monitorCostStage and monitorCostEnd must
            // pass the same three values to find this entry.
            String key = name + module + phase;
            // uptimeMillis is monotonic and unaffected by wall-clock changes, so differences taken
            // against it later are never negative.
            long now = SystemClock.uptimeMillis();
            // A repeated start with the same key overwrites the timestamp. It leaves any stage
            // times already recorded under the key, and keeps the earlier extra data when extra is
            // null.
            timeTags.put(key, now);
            if (extra != null) {
                // The extra map is copied so later changes by the caller do not reach the report
                // sent at monitorCostEnd.
                Map<String, Object> data = new HashMap<>(extra);
                dataSets.put(key, data);
            }
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "monitorCostStart");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map"}, "void");
    }

    /**
     * 阶段切换时调用
     */
    @Override
    public void monitorCostStage(String name, String module, String phase) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage",
                    new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
            return;
        }

        try {
            String key = name + module + phase;
            final Long start = timeTags.get(key);
            // A stage call without an earlier start for this key does nothing, since there is no
            // timestamp to measure from.
            if (start != null) {
                long now = SystemClock.uptimeMillis();
                long time = now - start;
                // Moving the mark forward makes the next stage measure only its own segment. Start
                // at 1000, stages at 1300 and 1750, and end at 2000 give cost [300, 450, 250].
                timeTags.put(key, now);

                JSONArray times = stageTimes.get(key);
                if (times == null) {
                    times = new JSONArray();
                }
                times.put(time);
                // The put is needed when the array was just created; for an existing array it
                // stores the same instance again.
                stageTimes.put(key, times);
            }
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "monitorCostStage");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * 上报阶段结束
     */
    @Override
    public void monitorCostEnd(String name, String module, String phase, Map<String, Object> extra) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd",
                    new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map"}, "void");
            return;
        }

        try {
            String key = name + module + phase;
            // Removing the start makes each started timing report once; a second end without a new
            // start is a no-op.
            Long start = timeTags.remove(key);
            if (start != null) {

                // All three maps are cleared for this key here, so a later start under the same
                // key begins with no stage history or data.
                JSONArray array = stageTimes.remove(key);
                Map<String, Object> fields = new HashMap<>();
                Map<String, Object> data = dataSets.remove(key); //单次事件数据
                if (data != null) {
                    // The data saved at start is merged first. Any keys in the end-time extras,
                    // plus module_name and cost, override values of the same name.
                    fields.putAll(data);
                }
                if (array != null) {
                    // Appends the final segment since the last stage mark, so the array holds
                    // every stage in order followed by the closing one.
                    array.put(SystemClock.uptimeMillis() - start);
                    Map<String, Object> m = checkAndFillMap(module, extra);
                    m.put(KEY_COST, array);
                    fields.putAll(m);
                } else {
                    // With no stage calls, cost is one element: the total time since start.
                    fields.putAll(checkAndFillMapWithCost(module, extra, SystemClock.uptimeMillis() - start));
                }

                // The key above uses the raw name, so the scene name is composed only after all
                // map lookups.
                name = module + "_" + name;
                GPMMonitor.logSceneReport(name, fields);
            }
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "monitorCostEnd");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map"}, "void");
    }

    @Override
    public void monitorRateSuccess(String name, String module, Map<String, Object> map) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess",
                    new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
            return;
        }

        try {
            name = module + "_" + name;
            // Success and failure share one scene name and differ only in the success field, 1
            // here and 0 in monitorRateFailed.
            GPMMonitor.logSceneReport(name, checkAndFillMapWithSuccess(module, map, 1));
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "monitorRateSuccess");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
    }

    @Override
    public void monitorRateFailed(String name, String module, Map<String, Object> map) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
        if (checkInvalid(name, module)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed",
                    new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
            return;
        }

        try {
            name = module + "_" + name;
            GPMMonitor.logSceneReport(name, checkAndFillMapWithSuccess(module, map, 0));
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "monitorRateFailed");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Map"}, "void");
    }

    @Override
    public void logMemoryUsage() {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[0], "void");
        try {
            GPMMonitor.logMemoryUsage();
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "logMemoryUsage failed");
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[0], "void");
    }

    @Override
    public String getCPUModel() {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[0], "java.lang.String");
        // Unlike the reporting methods this call has no catch, so an exception from GPMMonitor
        // reaches the caller.
        String cpuModel = GPMMonitor.getCPUModel();
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[0], "java.lang.String");
        return cpuModel;
    }

    @Override
    public String getGPUModel() {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[0], "java.lang.String");
        // For the one appId excluded by checkGetGPUValid, "unknown" is returned without querying
        // GPMMonitor.
        if (!checkGetGPUValid()) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                    "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[0], "java.lang.String");
            return "unknown";
        }
        String gpuModel = GPMMonitor.getGPUModel();
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[0], "java.lang.String");
        return gpuModel;
    }

    @Override
    public int getRAMSize() {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[0], "int");
        int ramSize = GPMMonitor.getRAMSize();
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[0], "int");
        return ramSize;
    }

    @Override
    public String getGLExtensions() {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getGLExtensions", new String[0], "java.lang.String");
        String glExtensions = GPMMonitor.getGLExtensions();
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getGLExtensions", new String[0], "java.lang.String");
        return glExtensions;
    }

    private boolean checkGetGPUValid() {
        // Reads appId from the core SdkConfig on each call; only that single string makes the
        // check fail.
        String appId = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appId;
        return !"2998".equals(appId);
    }

    /**
     * Copies the caller's extras into a new map and then writes module_name, so a caller key of
     * that name is replaced. A null or empty map yields only module_name.
     */
    private Map<String, Object> checkAndFillMap(String module, Map<String, Object> map) {
        Map<String, Object> fields = new HashMap<>();
        if (map != null && !map.isEmpty()) {
            fields.putAll(map);
        }
        fields.put(KEY_MODULE_NAME, module);
        return fields;
    }

    /**
     * For module "res" and cost 120 the result is {module_name: "res", cost: [120]}, plus any
     * extras.
     */
    private Map<String, Object> checkAndFillMapWithCost(String module, Map<String, Object> arg, long cost) {
        final Map<String, Object> fields = checkAndFillMap(module, arg);
        JSONArray times = new JSONArray();
        times.put(cost);
        fields.put(KEY_COST, times);
        return fields;
    }

    /**
     * The flag is written after the extras are copied, so it overrides any "success" key the
     * caller supplied.
     */
    private Map<String, Object> checkAndFillMapWithSuccess(String module, Map<String, Object> arg, int isSuccess) {
        final Map<String, Object> fields = checkAndFillMap(module, arg);
        fields.put(KEY_SUCCESS, isSuccess);
        return fields;
    }

    /**
     * Returns true to reject. An empty name or module always rejects, even in demo mode, and demo
     * mode then accepts everything. Otherwise the module must equal a whitelist entry exactly and
     * case-sensitively: with ["login","pay"], "pay" is accepted and "Pay" rejected. A read error
     * while scanning is logged and the call rejected.
     */
    private boolean checkInvalid(String name, String module) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(module)) {
            return true;
        }

        //白名单开启，命中白名单模块的才可以上报
        if (isDemo) {
            return false;
        }
        if (validModules == null || validModules.length() == 0) {
            return true;
        }

        try {
            int length = validModules.length();
            for (int i = 0; i < length; i++) {
                if (module.equals(validModules.getString(i))) {
                    return false;
                }
            }
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "parse avoid modules failed");
        }
        return true;
    }

    /**
     * Builds the GPMConfig, installs its callbacks and starts GPMMonitor; a null config returns
     * before anything is set.
     */
    void init(SdkConfig config, final Context context) {
        if (config == null) {
            return;
        }
        GPMConfig gpmConfig = new GPMConfig();
        // optAppId parses the id, so a non-numeric value throws NumberFormatException out of init
        // before GPMMonitor is started.
        int aid = optAppId();
        gpmConfig.setAID(aid);
        GPMConfig.REGION region;
        // The CN build uses the China region; other builds choose between the America and
        // Singapore regions through I18nUtils.
        if (FlavorUtilKt.isCnFlavor()) {
            region = GPMConfig.REGION.CHINA;
        } else {
            //海外
            region = I18nUtils.isAmerica() ? GPMConfig.REGION.AMERICAN : GPMConfig.REGION.SINGAPORE;
        }
        gpmConfig.setRegion(region);
        String did = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getDeviceId();
        gpmConfig.setDID(did);

        // isDemo must be set here, before the cached intervals below pick their fallbacks from it
        // and before the whitelist check is used.
        if (1781 == aid || 1782 == aid || 1878 == aid || 1879 == aid || 432830 == aid) {
            isDemo = true;
        }
        // The flag is computed now but only logged after GPMMonitor.init, and only in demo mode.
        final int testFlag = setIsTest(gpmConfig) ? 1 : 0;

        // All four collectors default to on, and stay on when the cache service is missing or
        // reading it fails.
        boolean fpsEnable = true;
        boolean cpuEdnable = true;
        boolean memEnable = true;
        boolean threadEnable = true;

        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService != null) {
            try {
                // If any read in this block throws, the switches already assigned keep their new
                // values, the rest keep their defaults, and the failure is only logged at debug
                // level.
                JSONObject json = cacheService.optJsonObject(GPM_SWITCH_KEY);
                fpsEnable = json.optBoolean(GPM_SEV_SWITCH_FPS, true);
                cpuEdnable = json.optBoolean(GPM_SEV_SWITCH_CPU, true);
                memEnable = json.optBoolean(GPM_SEV_SWITCH_MEM, true);
                threadEnable = json.optBoolean(GPM_SEV_SWITCH_THREAD, true);

                // Intervals are set only when their key exists, otherwise GPMConfig keeps its own
                // values. The fallback here applies only when the stored value is not an int.
                if (json.has(GPM_SEV_SWITCH_CPU_INTERVAL)) {
                    gpmConfig.setCpuInterval(json.optInt(GPM_SEV_SWITCH_CPU_INTERVAL, 1000));
                }
                if (json.has(GPM_SEV_SWITCH_MEM_INTERVAL)) {
                    gpmConfig.setMemoryInterval(json.optInt(GPM_SEV_SWITCH_MEM_INTERVAL, isDemo ? 1000 : 8000));
                }
                if (json.has(GPM_SEV_SWITCH_THREAD_INTERVAL)) {
                    gpmConfig.setThreadInterval(json.optInt(GPM_SEV_SWITCH_THREAD_INTERVAL, isDemo ? 1000 : 8000));
                }
                if (json.has(GPM_SEV_MODULES)) {
                    // optJSONArray yields null when the value is not an array, which leaves the
                    // whitelist empty and rejects every module outside demo mode.
                    validModules = json.optJSONArray(GPM_SEV_MODULES);
                    if (validModules != null) {
                        Timber.tag(TAG).i("following modules valid,", validModules.toString());
                    }
                }
            } catch (Throwable t) {
                Timber.tag(TAG).d("fetch gpm local setting failed, " + t.getMessage());
            }
        }

        // Switches are applied after the cache read, so a missing or failed read leaves all
        // collectors enabled.
        gpmConfig.setFPSSwitch(fpsEnable);
        gpmConfig.setCPUSwitch(cpuEdnable);
        gpmConfig.setMemorySwitch(memEnable);
        gpmConfig.setThreadSwitch(threadEnable);

        // Each upload converts the data map to a JSONObject and logs it through both the core and
        // monitor log services, then tries an optional uploader found by reflection. A conversion
        // failure skips all three steps.
        gpmConfig.setUploader((eventName, data) -> {
            try {
                JSONObject log = new JSONObject(data);

                ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog(eventName, log);
                ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(eventName, log);

                try {
                    Object uploader;
                    // The class is looked up on each upload. A ClassNotFoundException is ignored
                    // silently, while any other reflective failure is logged.
                    Class<?> cls = Class.forName("com.bytedance.gsdk.performance.Uploader");
                    Field field = cls.getDeclaredField("INSTANCE");
                    field.setAccessible(true);
                    uploader = field.get(null);

                    Method method = cls.getDeclaredMethod("upload", Context.class, String.class, String.class, String.class, String.class, Object.class, ExecutorService.class);
                    method.setAccessible(true);
                    // Arguments must follow the order given to getDeclaredMethod: context, device
                    // id, model, device name, raw data, null, and the executor from
                    // getExecutor(1).
                    method.invoke(uploader, context, ModuleManager.INSTANCE.getService(ICoreInternalService.class).getDeviceId(), Build.MODEL, Build.DEVICE, data, null, ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(1));

                    // This runs only after the reflective upload returned without throwing.
                    d.a().c();
                } catch (Throwable ignored) {
                    if (!(ignored instanceof ClassNotFoundException)) {
                        Timber.tag(TAG).e(ignored, "test");
                    }
                }

            } catch (Throwable t) {
                Timber.tag(TAG).d("JSONError:" + t.toString());
            }
        });

        // For the game_scene key, the first callback sets the crash service's scene tag to the
        // value and the second resets it to an empty string. Other keys and empty keys are
        // ignored.
        gpmConfig.setSceneNotifier(new b() {
            @Override
            public void a(String key, String value) {
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                if (GAME_SCENE.equals(key)) {
                    try {
                        ICrashService crashService = ModuleManager.INSTANCE.getService(ICrashService.class);
                        if (crashService != null) {
                            crashService.addSceneTag(value);
                        }
                    } catch (Throwable t) {
                        Timber.tag(TAG).d(t, "notifySceneStart");
                    }
                }
            }

            @Override
            public void b(String key, String value) {
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                if (GAME_SCENE.equals(key)) {
                    try {
                        ICrashService crashService = ModuleManager.INSTANCE.getService(ICrashService.class);
                        if (crashService != null) {
                            crashService.addSceneTag("");
                        }
                    } catch (Throwable t) {
                        Timber.tag(TAG).d(t, "notifySceneEnd");
                    }
                }
            }
        });

        // Routes the monitor's log calls to Timber under the caller's tag: the first at debug, the
        // second at error and the third at warning level.
        gpmConfig.setLogger(new a_2() {
            @Override
            public void a(String tag, String msg) {
                Timber.tag(tag).d(msg);
            }

            @Override
            public void b(String tag, String msg) {
                Timber.tag(tag).e(msg);
            }

            @Override
            public void c(String tag, String msg) {
                Timber.tag(tag).w(msg);
            }
        });

        // Background work uses executor 0, separate from executor 1 used by the reflective
        // uploader.
        gpmConfig.setWorker(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(0));

        // Every setting and callback above is set before this call.
        GPMMonitor.init(context, gpmConfig);

        // Global info is logged only after GPMMonitor.init, attaching process, CPU model and SDK
        // version to reports.
        GPMMonitor.logGlobalInfo("main_process", ProcessUtils.isInMainProcess(context) ? 1 : 0);
        GPMMonitor.logGlobalInfo("process", ProcessUtils.getProcessName(context));
        GPMMonitor.logGlobalInfo("cpu_model", GPMMonitor.getCPUModel());
        GPMMonitor.logGlobalInfo("sdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());

        // Demo apps also log the SDK version and the test flag under the game_scene key.
        if (isDemo) {
            GPMMonitor.logGlobalInfo(GAME_SCENE, "sdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
            GPMMonitor.logGlobalInfo(GAME_SCENE, "is_test", testFlag);
        }
        Timber.tag(TAG).d("init success!");
    }

    /**
     * A version containing "-" marks a test build: "3.1.0-beta" gives true and "3.1.0" gives
     * false. CN builds check getSdkVersion, others getGlobalSdkVersion, and the flag set on the
     * config is also returned.
     */
    private boolean setIsTest(GPMConfig gpmConfig) {
        String version;
        if (FlavorUtilKt.isCnFlavor()) {
            version = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
        } else {
            version = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
        }
        if (!TextUtils.isEmpty(version) && version.contains("-")) {
            gpmConfig.setTest(true);
            return true;
        }
        gpmConfig.setTest(false);
        return false;
    }

    /**
     * The first non-empty id wins, in the order gpmId, gameId, appId: gpmId "" and gameId "123"
     * give 123. If all are empty, parsing appId throws NumberFormatException.
     */
    private int optAppId() {
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();
        if (!TextUtils.isEmpty(sdkConfig.gpmId)) {
            return Integer.parseInt(sdkConfig.gpmId);
        }
        if (!TextUtils.isEmpty(sdkConfig.gameId)) {
            return Integer.parseInt(sdkConfig.gameId);
        }
        return Integer.parseInt(sdkConfig.appId);
    }
}
