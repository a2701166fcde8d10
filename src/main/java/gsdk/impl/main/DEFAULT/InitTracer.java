package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.core.init.InitTimerUtils;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONObject;

/**
 * Runs the core start steps of the attach phase in their order (cache, boot tasks, logging,
 * config) and the did fetch of init, and records when each init stage was reached, counted in
 * uptime from begin. The stages go out with the init result.
 */
public class InitTracer {

    public static final InitTracer instance = new InitTracer();

    private static final String TAG = "gsdk_init";

    /**
     * The Application handed to begin. During attachBaseContext getApplicationContext() can still
     * be null, so the steps below fall back to it.
     */
    private Context app;
    private long beginUptime;
    private boolean mainInit;
    private JSONObject stages = new JSONObject();

    private InitTracer() {
    }

    public void begin(Context app) {
        this.app = app;
        beginUptime = SystemClock.uptimeMillis();
        stages = new JSONObject();
        trace("begin");
    }

    public long getBeginUptime() {
        return beginUptime;
    }

    public void init(Context context) {
        if (context != null) {
            app = context;
        }
    }

    public void onConfigReady(Context context) {
        CoreModuleIniter.INSTANCE.initCache(orApp(context));
        trace("config_ready");
    }

    /**
     * Runs beside the main thread's attach steps; the boot tasks it loads are waited for before
     * trigger 8.
     */
    public void initAsync(Context context, SdkConfig sdkConfig) {
        CoreModuleIniter.INSTANCE.initBootManager(orApp(context), sdkConfig);
        trace("boot_tasks_loaded");
    }

    public void prepare(Context context) {
        CoreModuleIniter.INSTANCE.initTimber();
    }

    /**
     * Hands the parsed config to the core services; run again when setSDKConfig changes it.
     */
    public void applyConfig(Context context) {
        CoreModuleIniter.INSTANCE.initAfterConfigReady(orApp(context));
        trace("config_applied");
    }

    public void start() {
        trace("attach_start");
    }

    public void onMainProcessReady(boolean isMainProcess) {
        trace("main_process_ready");
    }

    public void finish(boolean isMainProcess) {
        trace(isMainProcess ? "attach_end" : "attach_end_sub_process");
    }

    /**
     * The thanos hunter process runs only its sub-process boot tasks.
     */
    public void initThanos(Context context) {
        BootManager.getInstance().onTrigger(1);
    }

    /**
     * Registers the device and starts the timer that waits for the server did; both answer the
     * same callback.
     */
    public void fetchDid(Context context, ICallback<SdkEngineCallback> callback) {
        CoreModuleIniter.INSTANCE.initDid(orApp(context), callback);
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
        InitTimerUtils.Companion.startTimer(sdkConfig, callback, false);
    }

    public void setMainInit(boolean mainInit) {
        this.mainInit = mainInit;
    }

    public synchronized void trace(String stage) {
        try {
            stages.put(stage, SystemClock.uptimeMillis() - beginUptime);
        } catch (Exception e) {
            Log.w(TAG, "trace " + stage + " failed: " + e);
        }
    }

    public void finish() {
        trace("init_end");
    }

    /**
     * Reports the init result (status 0 is success) with the stages reached so far.
     */
    public void trace(int status, String message, boolean retry) {
        try {
            JSONObject json = new JSONObject();
            json.put("status", status);
            json.put("message", message);
            json.put("retry", retry);
            json.put("main_init", mainInit);
            json.put("stages", stages);
            ISdkMonitorLogService monitor = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
            if (monitor != null) {
                monitor.monitorCommonLog("gsdk_init_trace", json);
            }
        } catch (Exception e) {
            Log.w(TAG, "trace result failed: " + e);
        }
    }

    private Context orApp(Context context) {
        return context != null ? context : app;
    }
}
