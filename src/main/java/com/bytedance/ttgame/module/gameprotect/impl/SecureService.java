/*
 * Wraps the GameProtect security library behind ISecureService and shares emulator-detection
 * results across processes. In the main process, onInit runs library setup on a background
 * executor, sets mInited, and starts an emulator check with one retry. setupEmulatorData stores
 * the result in fields, in the cache, in app-log headers and in crash parameters. Other processes
 * only read the cached result back. Most API methods do nothing until mInited is true, and the
 * packet methods share one lazily opened GPPacketChannel. Every ISecureService method is wrapped
 * in ModuleApiMonitor enter/exit calls that carry its own signature strings.
 */
package com.bytedance.ttgame.module.gameprotect.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.gameprotect.GPPacketChannel;
import com.bytedance.gameprotect.GameProtect;
import com.bytedance.gameprotect.IEmulatorCallback;
import com.bytedance.gameprotect.IFrameCaptureCallBack;
import com.bytedance.gameprotect.UserConfig;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.gameprotect.api.SecureInnerTools;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ss.android.common.applog.TeaAgent;

import gsdk.impl.gameprotect.DEFAULT.SecureEmulatorReporter;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds per-instance state (init flags, channel, emulator result). The logger is static and is
 * first set in onInit, so any method that logs before onInit runs would dereference a null
 * gSecureLog.
 */
public class SecureService implements ISecureService {
    public static final String TAG = "gsdk_secure_service";

    /**
     * Each overridden API method passes its module, interface, class, method name, parameter types
     * and return type to onApiEnter and onApiExit. A path that throws between the two calls skips
     * the exit call.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    //gp flavor
    private static final String GP_FLAVOR_G = "g_sdk";

    /**
     * Static, so every instance shares the last logger fetched by onInit.
     */
    public static IGLogService gSecureLog;
    private SdkConfig mConfig;
    /**
     * Set to true only on the executor thread after secureSDKInit returns. Every gated method
     * checks it, so calls made before that point are dropped silently.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * Read before the single emulator retry in onInit.
     */
    private AtomicBoolean mHasTryed = new AtomicBoolean(false);
    /**
     * One channel shared by the four packet methods. Each method opens it on first use, and
     * onRelease drops it so the next call reopens it.
     */
    private GPPacketChannel mChannel = null;
    //-1:未接口判断是否是模拟器 0:否 1:是
    private volatile int mIsEmulator = -1;
    //模拟器类型
    private volatile String mEmulatorType = "";

    /**
     * Used both as the cache key and as the crash/app-log parameter name, so the values written in
     * the main process are the ones child processes read.
     */
    private static final String IS_EMULATOR = "is_emulator";

    //模拟器检测耗时
    private volatile long startTime = 0;
    //模拟器检测任务超时时间
    private static final long MAX_WAITE_IS_EMULATOR_TIME = 2000L;
    /**
     * The server fallback in isEmulatorBackUp fires after this delay, which is 10 ms longer than
     * the 2000 ms timeout handed to the client check.
     */
    private static final long MAX_GSDK_WAITE_GP_TIME = 2010L;

    //超时检测错误吗
    private static final int CHECK_EMULATOR_FAILED = -1010;

    /**
     * Takes one of two paths depending on the process. A non-main process only restores the cached
     * emulator result. The main process stores the config and, unless the config is null or init
     * is already done, queues the real setup on executor 0. As a result, onInit returns before
     * GameProtect is ready.
     */
    public void onInit(Context appContext, SdkConfig sdkConfig) {
        gSecureLog = ModuleManager.INSTANCE.getService(IGLogService.class);
        gSecureLog.header(Log.INFO, TAG, "secure start init.");

        // Child processes never initialize GameProtect. They reuse the "0"/"1" that the main
        // process cached in setupEmulatorData.
        if (!ProcessUtils.isInMainProcess(appContext)) {
            try {
                // The default "-1" leaves the state unknown. A cached value that is not an integer
                // makes Integer.valueOf throw, and the catch below logs it.
                mIsEmulator = Integer.valueOf(ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", IS_EMULATOR, "-1"));
                mEmulatorType = ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", "emulator_type", "");

                // Only a known result (0 or 1) is pushed to app-log headers and crash parameters.
                // An unknown -1 leaves them untouched.
                if (mIsEmulator == 0 || 1 == mIsEmulator) {
                    ModuleManager.INSTANCE.getService(IAppLogService.class).updateCustomHeadersEmulator(mIsEmulator, mEmulatorType);
                    HashMap<String, String> map = new HashMap<>();
                    map.put(IS_EMULATOR, String.valueOf(mIsEmulator));
                    map.put("emulator_type", mEmulatorType);
                    ModuleManager.INSTANCE.getService(ICrashService.class).addCustomParams(map);

                    SecureEmulatorReporter.logEmulatorMessage("[子进程初始化] 模拟器结果 = " + mIsEmulator + " &模拟器类型 = " + mEmulatorType);
                }
            } catch (Exception e) {
                gSecureLog.e("gsdk_secure_service", e.toString());
                SecureEmulatorReporter.logEmulatorMessage("[子进程初始化]模拟器信息出错：" + e.toString());
            }
            // The return keeps child processes from running the main-process setup below.
            return;
        }

        // The config is stored before the null check, so a null config clears any earlier mConfig.
        mConfig = sdkConfig;

        if (null == mConfig) {
            return;
        }

        // This only guards against a second call after the background task has finished. A call
        // that arrives while the task is still queued passes this check.
        if (mInited.get()) {
            return;
        }

        // Runs setup off the calling thread, so any method gated on mInited does nothing until
        // this task reaches mInited.set(true).
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getExecutor(0)
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        secureSDKInit(appContext, sdkConfig);
                        // Must run before setParams and isEmulator below, because both return
                        // without acting while mInited is false.
                        mInited.set(true);
                        GameProtect.startAntiCheat();
                        setParams(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());

                        // Marks the start of the detection window. emulatorJudgmentWaitTime and
                        // the elapsed-time logs measure from here.
                        startTime = System.currentTimeMillis();

                        //主进程调用接口获取是否是模拟器
                        isEmulator(new ISecureEmulatorCallback() {

                            @Override
                            public void OnSuccess(boolean isEmulator, String emulatorType) {
                                setupEmulatorData(isEmulator, emulatorType);
                            }

                            @Override
                            public void OnFailed(GSDKError error) {
                                SecureEmulatorReporter.logEmulatorMessage("[初始化] 模拟器判断失败 -> error:" + error.toString() + " &耗时 = " + (System.currentTimeMillis() - startTime));
                                // A first failure triggers exactly one more isEmulator call. If
                                // that retry also fails, the failure is only logged and
                                // mIsEmulator stays -1.
                                if (!mHasTryed.get()) {
                                    SecureEmulatorReporter.logEmulatorMessage("isEmulator, OnFailed, retry");
                                    isEmulator(new ISecureEmulatorCallback() {
                                        @Override
                                        public void OnSuccess(boolean isEmulator, String emulatorType) {
                                            setupEmulatorData(isEmulator, emulatorType);
                                        }

                                        @Override
                                        public void OnFailed(GSDKError error) {
                                            SecureEmulatorReporter.logEmulatorMessage("[初始化] 模拟器判断失败[已重试] -> error:" + error.toString() + " &耗时 = " + (System.currentTimeMillis() - startTime));
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Converts the boolean to 1/0 and publishes it in four places: the volatile fields read by the
     * getters, the cache read by child processes, app-log custom headers, and crash custom
     * parameters. For example, true with type "x" sets mIsEmulator to 1 and caches "1", and a
     * later child process parses "1" back into 1.
     */
    private void setupEmulatorData(boolean isEmulator, String emulatorType) {
        mIsEmulator = isEmulator ? 1 : 0;
        mEmulatorType = emulatorType;

        try {
            // A cache failure is logged and does not stop the header and crash updates below.
            ModuleManager.INSTANCE.getService(ICacheService.class).putString("gsdk_cache_repo", IS_EMULATOR, String.valueOf(mIsEmulator));
            ModuleManager.INSTANCE.getService(ICacheService.class).putString("gsdk_cache_repo", "emulator_type", mEmulatorType);
        } catch (Exception e) {
            gSecureLog.e("gsdk_secure_service", e.toString());
            SecureEmulatorReporter.logEmulatorMessage("[初始化]缓存模拟器信息出错：" + e.toString());
        }

        SecureEmulatorReporter.logEmulatorMessage("[初始化] 模拟器结果 = " + isEmulator + " &模拟器类型 = " + emulatorType + " &耗时 = " + (System.currentTimeMillis() - startTime));

        // Headers take the int form (1/0), while the crash map gets the same value as a string.
        ModuleManager.INSTANCE.getService(IAppLogService.class).updateCustomHeadersEmulator(mIsEmulator, mEmulatorType);
        HashMap<String, String> map = new HashMap<>();
        map.put(IS_EMULATOR, String.valueOf(mIsEmulator));
        map.put("emulator_type", emulatorType);
        ICrashService crashService = ModuleManager.INSTANCE.getService(ICrashService.class);
        // Here the crash service is null-checked, whereas the child-process path in onInit calls
        // it directly.
        if (crashService != null) {
            crashService.addCustomParams(map);
        }
    }

    /**
     * Chooses the app id and region from the build flavor, then initializes GameProtect and
     * attaches extra game info. addExtraInfo runs after init, so the map is only handed over once
     * the library is configured.
     */
    private void secureSDKInit(Context appContext, SdkConfig sdkConfig) {
        // Stays 1 for the CN flavor. Otherwise it becomes 3 when I18nUtils.isAmerica() is true and
        // 2 when it is false.
        int region = 1;
        HashMap<String, Object> gameInfoMap = new HashMap<>();
        if (FlavorUtilKt.isCnFlavor()) {
            gameInfoMap.put("app_id", String.valueOf(1781));
        } else {
            gameInfoMap.put("app_id", String.valueOf(1782));
            if (I18nUtils.isAmerica()) {
                region = 3;
            } else {
                region = 2;
            }
        }

        // Sandbox and packet-channel use come straight from SdkConfig, and the product flavor is
        // fixed to GP_FLAVOR_G.
        GameProtect.init(new UserConfig.Builder(appContext, sdkConfig.appId)
                .setProductFlavor(GP_FLAVOR_G)
                .setRegion(region)
                .setSandbox(sdkConfig.mIsSandBox)
                .setUsePacketChannel(sdkConfig.mUsePacketChannel)
                .build());

        gameInfoMap.put("official_package", sdkConfig.packageName);
        gameInfoMap.put("version", AppInfoUtil.getAppVersionName(appContext));
        GameProtect.addExtraInfo(gameInfoMap);

        //初始化时将did和iid传入后端
        if (!TextUtils.isEmpty(TeaAgent.getServerDeviceId()) && !TextUtils.isEmpty(TeaAgent.getInstallId())) {
            // Sends the ids only when both are non-empty. onInit calls setParams again right after
            // init, and that call has no such check.
            GameProtect.setDeviceInfo(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
        }
    }

    /**
     * Forwards the user info together with the SDK unique id once init has finished. openId must
     * parse as a long: a null or non-numeric value makes Long.valueOf throw, and onApiExit is then
     * skipped.
     */
    @Override
    public void setUserInfo(int gspMode, String gspInfo, String openId) {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setUserInfo", new String[]{"int", "java.lang.String", "java.lang.String"}, "void");
        if (mInited.get()) {
            GameProtect.setUserInfo(gspMode,
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(),
                    Long.valueOf(openId),
                    gspInfo
            );
        }
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setUserInfo", new String[]{"int", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void reportRiskInfo(String riskInfo) {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "reportRiskInfo", new String[]{"java.lang.String"}, "void");
        // A report made before initialization completes is dropped, not queued.
        if (mInited.get()) {
            GameProtect.reportRiskInfo(riskInfo);
        }
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "reportRiskInfo", new String[]{"java.lang.String"}, "void");
    }

    /**
     * @return 环境标识
     */
    @Override
    public String getPayEnv() {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getPayEnv", new String[]{}, "java.lang.String");
        // Returns the empty string when the library is not initialized yet.
        String ret = "";
        if (mInited.get()) {
            ret = GameProtect.getPayEnv();
            moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getPayEnv", new String[]{}, "java.lang.String");
            return ret;
        }
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getPayEnv", new String[]{}, "java.lang.String");
        return ret;
    }

    /**
     * Reads one binary packet from the shared channel. Unlike most methods, this one does not
     * check mInited.
     */
    @Override
    public byte[] getGPPacketData() {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketData", new String[]{}, "byte[]");
        byte[] ret;
        if (null == mChannel) {
            mChannel = GPPacketChannel.open();
        }
        // In debug builds, an echo request is issued before each read.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug()) {
            mChannel.testEchoRequest(1);
        }
        ret = mChannel.readPacket();
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketData", new String[]{}, "byte[]");
        return ret;
    }

    /**
     * Same flow as getGPPacketData, but reads through the text variant of the channel.
     */
    @Override
    public byte[] getGPPacketText() {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketText", new String[]{}, "byte[]");
        byte[] ret;
        if (null == mChannel) {
            mChannel = GPPacketChannel.open();
        }
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug()) {
            mChannel.testEchoRequest(1);
        }
        ret = mChannel.readPacketText();
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketText", new String[]{}, "byte[]");
        return ret;
    }

    /**
     * Writes the bytes to the shared channel, converts the raw int result into a GSDKError with an
     * empty message, and logs both the raw code and the converted code.
     */
    @Override
    public GSDKError uploadPacketData(byte[] packetData) {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketData", new String[]{"byte[]"}, "com.bytedance.ttgame.base.GSDKError");
        int ret;
        if (null == mChannel) {
            mChannel = GPPacketChannel.open();
        }
        ret = mChannel.writePacket(packetData);
        // The raw channel code is mapped by SecureInnerTools. Callers only see the converted
        // GSDKError.
        GSDKError err = SecureInnerTools.convert(ret, "");
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                .newModuleLogger(TAG)
                .d("upload packet data",
                        "originResult: " + ret +
                                " result: " + err.getCode());
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketData", new String[]{"byte[]"}, "com.bytedance.ttgame.base.GSDKError");
        return err;
    }

    /**
     * The text counterpart of uploadPacketData, with the same conversion and logging.
     */
    @Override
    public GSDKError uploadPacketText(byte[] packetData) {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketText", new String[]{"byte[]"}, "com.bytedance.ttgame.base.GSDKError");
        int ret;
        if (null == mChannel) {
            mChannel = GPPacketChannel.open();
        }
        ret = mChannel.writePacketText(packetData);
        GSDKError err = SecureInnerTools.convert(ret, "");
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                .newModuleLogger(TAG)
                .d("upload packet text",
                        "originResult：" + ret +
                                " result: " + err.getCode());
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketText", new String[]{"byte[]"}, "com.bytedance.ttgame.base.GSDKError");
        return err;
    }

    @Override
    public void setParams(String did, String iid) {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setParams", new String[]{"java.lang.String", "java.lang.String"}, "void");
        // Ignored before init. onInit calls this right after setting mInited so that the app-log
        // ids reach the library.
        if (mInited.get()) {
            GameProtect.setDeviceInfo(did, iid);
        }
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setParams", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * Passed to GameProtect without checking mInited, so it can be called before setup finishes.
     */
    @Override
    public void setPriority(int priority) {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setPriority", new String[]{"int"}, "void");
        GameProtect.setPriority(priority);
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setPriority", new String[]{"int"}, "void");
    }

    /**
     * Asks GameProtect for an emulator verdict with a 2000 ms timeout and adapts its callback to
     * ISecureEmulatorCallback. If init has not finished, or the library call throws, the callback
     * is never invoked.
     */
    @Override
    public void isEmulator(final ISecureEmulatorCallback callback) {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulator", new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"}, "void");
        if (!mInited.get()) {
            moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulator", new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"}, "void");
            return;
        }
        try {
            gSecureLog.i(TAG, "isEmulator");
            GameProtect.isEmulator(new IEmulatorCallback() {
                @Override
                public void OnSuccess(boolean isEmulator, String emulatorType) {
                    callback.OnSuccess(isEmulator, emulatorType);
                }


                @Override
                public void OnFailure(String e) {
                    // Library failures reach the caller as code CHECK_EMULATOR_FAILED (-1010),
                    // with the library's message attached.
                    callback.OnFailed(SecureInnerTools.convert(CHECK_EMULATOR_FAILED, e));
                }
            }, MAX_WAITE_IS_EMULATOR_TIME);

        } catch (Throwable throwable) {
            // The throwable is logged and swallowed, so the caller gets no result from this call.
            gSecureLog.e(TAG, throwable);
        }
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulator", new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"}, "void");
    }

    /**
     * Races the client check against a server check. The server request is scheduled on the main
     * looper after 2010 ms. A client success cancels it, and a client failure cancels it and posts
     * it to run at once. The caller's callback gets the client result or the server result, and a
     * client failure alone is never forwarded.
     */
    @Override
    public void isEmulatorBackUp(final ISecureEmulatorCallback callback) {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulatorBackUp", new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"}, "void");
        if (!mInited.get()) {
            moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulatorBackUp", new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"}, "void");
            return;
        }

        gSecureLog.i(TAG, "isEmulatorBackUp");

        // The total elapsed time reported at the end is measured from this point, whichever side
        // answers.
        final long localInvokeTime = System.currentTimeMillis();
        //客户端判断超时或失败时改由服务端判断
        final Runnable localRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, either after the 2010 ms delay or right after a client
                // failure.
                SecureEmulatorReporter.reportSimulatorStart();
                final long serverInvokeTime = System.currentTimeMillis();
                // onSuccess and onFailed both cast data to EmulatorResult. On success the type
                // reported to the caller is the literal "serverResult".
                ModuleManager.INSTANCE.getService(IMainInternalService.class).isEmulator(new ICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        EmulatorResult rsp = (EmulatorResult) data;
                        long serverResultTime = System.currentTimeMillis();
                        SecureEmulatorReporter.reportSimulatorResult(serverResultTime - serverInvokeTime, "serverResult", rsp.isEmulator ? 1 : 0);
                        SecureEmulatorReporter.logEmulatorMessage("服务端判断结果 -> " + rsp.isEmulator);
                        // The reports that measure elapsed time are still sent when the callback
                        // is null, but the end report is only sent when a callback exists.
                        if (callback != null) {
                            SecureEmulatorReporter.reportSimulatorEnd(serverResultTime - localInvokeTime, "serverResult", rsp.isEmulator ? 1 : 0, "server");
                            callback.OnSuccess(rsp.isEmulator, "serverResult");
                        }
                    }

                    @Override
                    public void onFailed(Object data) {
                        // On failure, the server's own gsdkError is handed to the caller, and -1
                        // is reported as the result.
                        EmulatorResult rsp = (EmulatorResult) data;
                        long serverResultTime = System.currentTimeMillis();
                        SecureEmulatorReporter.reportSimulatorResult(serverResultTime - serverInvokeTime, "serverResult", -1);
                        SecureEmulatorReporter.logEmulatorMessage("客户端判断失败 -> error: " + rsp.gsdkError);
                        if (callback != null) {
                            SecureEmulatorReporter.reportSimulatorEnd(serverResultTime - localInvokeTime, "serverResult", -1, "server");
                            callback.OnFailed(rsp.gsdkError);
                        }
                    }
                });
            }
        };

        // Uses the main looper, so the fallback runs on the UI thread even when isEmulatorBackUp
        // is called from another thread.
        final Handler localHandler = new Handler(Looper.getMainLooper());
        // If isEmulator catches a throwable and never calls back, this delayed post is what
        // eventually produces an answer.
        localHandler.postDelayed(localRunnable, MAX_GSDK_WAITE_GP_TIME);
        long clientInvokeTime = System.currentTimeMillis();

        isEmulator(new ISecureEmulatorCallback() {
            @Override
            public void OnSuccess(boolean isEmulator, String emulatorType) {
                long clientResultTime = System.currentTimeMillis();
                // Cancels the pending fallback so the caller gets only the client verdict. If the
                // fallback has already run, removeCallbacks has no effect.
                localHandler.removeCallbacks(localRunnable);

                SecureEmulatorReporter.logEmulatorMessage("客户端判断结果 -> " + isEmulator + " &识别类型 -> " + emulatorType);
                if (callback != null) {
                    SecureEmulatorReporter.reportSimulatorEnd(clientResultTime - localInvokeTime, emulatorType, isEmulator ? 1 : 0, "client");
                    callback.OnSuccess(isEmulator, emulatorType);
                }
            }

            @Override
            public void OnFailed(GSDKError error) {
                long clientResultTime = System.currentTimeMillis();
                // Removing the callback first and then posting it makes sure the server check runs
                // once now, not a second time when the original delay ends.
                localHandler.removeCallbacks(localRunnable);
                localHandler.post(localRunnable);

                SecureEmulatorReporter.logEmulatorMessage("客户端判断失败 -> error: " + error.toString());
            }
        });
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulatorBackUp", new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"}, "void");
    }

    /**
     * Returns -1 while unknown, 0 for a real device and 1 for an emulator, as set by
     * setupEmulatorData or restored from the cache.
     */
    @Override
    public int getIsEmulatorResult() {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getIsEmulatorResult", new String[]{}, "int");
        int ret = mIsEmulator;
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getIsEmulatorResult", new String[]{}, "int");
        return ret;
    }

    /**
     * Empty until a result is known. In a child process it holds the cached type.
     */
    @Override
    public String getEmulatorType() {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getEmulatorType", new String[]{}, "java.lang.String");
        String ret = mEmulatorType;
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getEmulatorType", new String[]{}, "java.lang.String");
        return ret;
    }

    /**
     * Returns how much of the 2000 ms detection budget remains. While the result is still -1, the
     * elapsed time since startTime is subtracted. Once a result exists, the whole budget counts as
     * used and the method returns 0.
     */
    @Override
    public long emulatorJudgmentWaitTime() {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "emulatorJudgmentWaitTime", new String[]{}, "long");
        long totalTime = MAX_WAITE_IS_EMULATOR_TIME;
        // Example: 500 ms after startTime with no result, costTime is 500 and leftTime is 1500. If
        // startTime is still 0, costTime is the whole epoch time and the result is clamped to 0.
        long costTime = mIsEmulator == -1 ? (System.currentTimeMillis() - startTime) : MAX_WAITE_IS_EMULATOR_TIME;
        long leftTime = totalTime - costTime;

        SecureEmulatorReporter.logEmulatorMessage("当前判断模拟器剩余时间 = " + leftTime);

        // Negative remainders, after the budget has run out, are clamped to 0.
        long ret = leftTime <= 0 ? 0 : leftTime;
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "emulatorJudgmentWaitTime", new String[]{}, "long");
        return ret;
    }

    //是否显示游客
    @Override
    public boolean canShowVisitor() {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "canShowVisitor", new String[]{}, "boolean");
        // The current emulator state is reported before any cloud-config decision is made.
        SecureEmulatorReporter.instance.reportEnvironment(mIsEmulator);
        ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);

        //云控请求失败兜底
        if (!cloudService.isRequestSuccess()) {
            // When the cloud request failed, display_visitor alone decides the answer. Each
            // fetchValue result is unboxed to boolean, so a null value would throw.
            SecureEmulatorReporter.logEmulatorMessage("[是否显示游客]云控请求失败");
            boolean fallback = (boolean) cloudService.fetchValue("display_visitor");
            moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "canShowVisitor", new String[]{}, "boolean");
            return fallback;
        }

        //是否显示游客
        boolean isDisplay = (boolean) cloudService.fetchValue("display_visitor_conf");
        // When display_visitor_conf is false, visitors are hidden no matter what the emulator
        // state is.
        if (!isDisplay) {
            SecureEmulatorReporter.logEmulatorMessage("[是否显示游客]云控配置为显示游客(display_visitor_conf)");
            moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "canShowVisitor", new String[]{}, "boolean");
            return false;
        }

        //模拟器游客配置
        boolean isDisplayEmulator = (boolean) cloudService.fetchValue("pass_emulator");
        // When pass_emulator is true, visitors are shown without consulting the emulator result.
        if (isDisplayEmulator) {
            SecureEmulatorReporter.logEmulatorMessage("[是否显示游客]云控配置为不限制模拟器游客(pass_emulator)");
            moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "canShowVisitor", new String[]{}, "boolean");
            return true;
        }

        SecureEmulatorReporter.logEmulatorMessage("[是否显示游客]模拟器判断结果 = " + mIsEmulator);
        boolean ret = false;

        // The last step uses the emulator state. -1 (unknown) falls back to display_visitor, 0
        // returns true, and 1 keeps ret at false.
        if (mIsEmulator == -1) {
            ret = (boolean) cloudService.fetchValue("display_visitor");
        } else if (mIsEmulator == 0) {
            ret = true;
        }

        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "canShowVisitor", new String[]{}, "boolean");
        return ret;
    }

    /**
     * 检测是否存在帧捕获
     */
    @Override
    public void isFrameCapture(final ISecureFrameCaptureCallBack callback) {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture", new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack"}, "void");
        // Forwards to GameProtect only after init. Before then the callback is never called.
        if (mInited.get()) {
            GameProtect.isFrameCapture(new IFrameCaptureCallBack() {
                @Override
                public void onSuccess(boolean isFrameCapture, String captureTime) {
                    callback.onSuccess(isFrameCapture, captureTime);
                }

                @Override
                public void onFailure(String msg) {
                    callback.onFailure(msg);
                }
            });
        }
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture", new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack"}, "void");
    }

    /**
     * Same as the single-argument overload, but passes the caller's timeout through to
     * GameProtect.
     */
    @Override
    public void isFrameCapture(final ISecureFrameCaptureCallBack callBack, final long timeout) {
        moduleApiMonitor.onApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture", new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack", "long"}, "void");
        if (mInited.get()) {
            GameProtect.isFrameCapture(new IFrameCaptureCallBack() {
                @Override
                public void onSuccess(boolean result, String info) {
                    callBack.onSuccess(result, info);
                }

                @Override
                public void onFailure(String msg) {
                    callBack.onFailure(msg);
                }
            }, timeout);
        }
        moduleApiMonitor.onApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture", new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack", "long"}, "void");
    }

    /**
     * Maps library codes to SDK codes: 0 stays 0, -1 through -4 become -231001 through -231004,
     * and any other value becomes -239999. For example, -3 maps to -231003 and 5 maps to -239999.
     */
    private int secureErrorCode(int bpeErrorCode) {
        switch (bpeErrorCode) {
            case 0:
                return 0;
            case -1:
                return -231001;
            case -2:
                return -231002;
            case -3:
                return -231003;
            case -4:
                return -231004;
        }
        return -239999;
    }

    /**
     * Drops only the channel reference. The init flags and the emulator result are kept, and the
     * next packet call opens a new channel.
     */
    public void onRelease() {
        mChannel = null;
    }
}
