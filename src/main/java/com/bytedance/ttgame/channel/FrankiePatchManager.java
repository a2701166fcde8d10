/*
 * Wires a hot-patch engine (Frankie) into the game SDK and exposes static entry points for loading
 * local, remote, forced, preset and il2cpp patches. init builds the engine configuration from the
 * SDK config and device ID, a listener that only logs, an emulator checker and an SDK version map
 * provider, reads the stheno block of the raw config, then starts the engine and configures engine
 * hot update. The force and preset entry points call ensureInit, which runs init with the detected
 * process type, and several network-facing ones also require isPrivacyProtectionAgreed. State is
 * static and shared: sApp and the cached sSdkConfig feed the config, device ID and version map
 * lookups, so init stores sApp before anything reads them. Most methods begin with a Robust
 * PatchProxy check that can replace their body.
 */
package com.bytedance.ttgame.channel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.FrankieListener;
import com.bytedance.frankie.FrankieLoadListener;
import com.bytedance.frankie.IFrankieConfig;
import com.bytedance.frankie.SdkVersionMapProvider;
import com.bytedance.frankie.SoFileProvider;
import com.bytedance.frankie.emulator.EmulatorCheckCallback;
import com.bytedance.frankie.emulator.EmulatorChecker;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.so.Il2CppPatchListener;
import com.bytedance.frankie.so.SoPatchInfo;
import com.bytedance.robust.monitor.IPatchMonitor;
import com.bytedance.robust.monitor.PatchDataReport;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.BridgeModule;
import com.bytedance.ttgame.library.module_manager.Component;
import com.bytedance.ttgame.library.module_manager.ImplModule;
import com.bytedance.ttgame.library.module_manager.Library;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class FrankiePatchManager {

    /**
     * Robust redirect slot for the static methods: when a patch is installed, PatchProxy.proxy at
     * the top of a method returns a non-null PatchProxyResult whose result is returned in place of
     * the method body; otherwise the proxy returns null and the normal code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "gsdk_Frankie";

    /**
     * Set once checkForcePatch has made its attempt, so the force patch check runs at most once
     * per process; it stays false if that call stopped on missing privacy consent.
     */
    private static boolean sForcePatchChecked;
    /**
     * Application stored by init and read by getSdkConfigForHotfix's manual parse, the device ID
     * preference lookup, isPrivacyProtectionAgreed, ensureModuleManagerContext and
     * getSdkVersionMap; only some of these check it for null first.
     */
    private static Application sApp;
    /**
     * Lazily filled cache of the SDK config, only written inside the synchronized
     * getSdkConfigForHotfix, which keeps retrying while it is null.
     */
    private static SdkConfig sSdkConfig;

    //stheno配置相关
    private static boolean sHookLibMain;
    /**
     * These flags and sHookLibMain above are set by parseSthenoConfig and passed to
     * configEngineHotUpdate; each stays false when the stheno block or its key is missing, because
     * optBoolean defaults to false.
     */
    private static boolean sHookIl2cppLoad;
    private static boolean sHookSubprocess;
    private static boolean sMetaReplace;
    /**
     * Extra name to version entries parsed from stheno extraSdkInfo; null until the first valid
     * entry, and merged last into getSdkVersionMap so they override same-named keys.
     */
    private static Map<String, String> sExtraSdkVersionMap;

    /**
     * 初始化
     */
    public static boolean init(Context context, final boolean isMainProcess) {
        // Boolean arguments are packed into the proxy's argument array as a Byte, 1 for true and 0
        // for false; static methods pass a null receiver with true, while the anonymous classes
        // below pass this with false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(isMainProcess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "1b8a73f1336da54a45615b937bed0012");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null context is rejected before any static state is touched.
        if (context == null) {
            logError("init, context is null");
            return false;
        }

        // Only an Application is accepted, because it is stored in sApp and later handed to the
        // engine through getApplication.
        if (!(context instanceof Application)) {
            logError("init, context is not Application");
            return false;
        }

        // A repeated call returns true without updating sApp or re-reading stheno, so the process
        // type captured by the first successful call stays in effect.
        if (Frankie.getInstance().isInited()) {
            Log.d(TAG, "init abort, already inited");
            return true;
        }

        Log.d(TAG, "Frankie init, isMainProcess:" + isMainProcess);

        // Stored before the callbacks are built and before setPatchMonitor and parseSthenoConfig
        // run, since both reach getSdkConfigForHotfix, which may parse the config from sApp.
        sApp = (Application) context;

        // Each getter computes its value when the engine calls it instead of capturing it now, so
        // a config or device ID that becomes available later is picked up; only isMainProcess
        // returns the value passed to init.
        IFrankieConfig frankieConfig = new IFrankieConfig() {

            // Each anonymous class has its own redirect slot, so its methods can be patched
            // separately from the outer class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Application getApplication() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "34f4b88a0e44752b3738e15e0f5c9a8b");
                return proxy != null ? (Application) proxy.result : sApp;
            }

            @Override
            public boolean isMainProcess() {
                // Not routed through the proxy; it always returns the captured init argument.
                return isMainProcess;
            }

            // Sends the engine's patch query as a blocking POST and returns the raw response text;
            // missing config, an empty appId or deviceId, or any exception while building, sending
            // or reading gives null.
            @Override
            public String executePatchRequest(int type, String absoluteUrl, byte[] postBody, String contentType) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), absoluteUrl, postBody, contentType}, this, changeQuickRedirect, false, "82568810de6491703afe129957260fd0");
                if (proxy != null) {
                    return (String) proxy.result;
                }
                try {
                    SdkConfig sdkConfig = getSdkConfigForHotfix();
                    if (sdkConfig == null) {
                        logError("executePatchRequest, sdkConfig is null");
                        return null;
                    }

                    String appId = sdkConfig.appId;
                    String deviceId = getDeviceIDForHotfix();
                    String channel = sdkConfig.getChannelOp();
                    // Only appId and deviceId are validated, not channel; getDeviceIDForHotfix
                    // ends with a non-empty constant, so unless a patch replaces it the appId is
                    // the check that can fail here.
                    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(deviceId)) {
                        logError("executePatchRequest, param error, appId:" + appId + ", deviceId:" + deviceId);
                        return null;
                    }

                    String theContentType = contentType;
                    // Example: device ID 42, channel ch and appId 100 on API level 30 give
                    // absoluteUrl?device_id=42&channel=ch&...&haid=100&version_code=1&device_platform=android&os_api=30&os_version=<release>&update_version_code=1.
                    String reqUrl = absoluteUrl + "?device_id=" + deviceId + "&channel=" + channel + "&aid=" + "YOUR_AID" + "&haid=" + appId + "&version_code=1&device_platform=android&os_api=" + Build.VERSION.SDK_INT + "&os_version=" + Build.VERSION.RELEASE + "&update_version_code=1";

                    // Optional parameters are appended only when the engine reports a value, so a
                    // null strip type or game server ID leaves that parameter out entirely.
                    String soStripType = Frankie.getInstance().getSoStripType();
                    if (soStripType != null) {
                        reqUrl += "&strip_type=" + soStripType;
                    }

                    String gameServerId = Frankie.getInstance().getGameServerId();
                    if (gameServerId != null) {
                        reqUrl += "&game_server_id=" + gameServerId;
                    }
                    // The caller's contentType is used both for the header and for the body media
                    // type; the body is the JSON built by getRequestBody.
                    Request request = new Request.Builder().url(reqUrl).addHeader("Content-Type", theContentType).post(RequestBody.create(MediaType.parse(theContentType), getRequestBody())).build();
                    // execute blocks the calling thread; requireNonNull turns a missing response
                    // body into an exception, which the catch below logs and turns into null.
                    Response response = new OkHttpClient.Builder().retryOnConnectionFailure(true).build().newCall(request).execute();
                    return Objects.requireNonNull(response.body()).string();
                } catch (Throwable e) {
                    logError(e);
                }
                return null;
            }

            // Returns 0 when the config is missing, and also when appId is empty or not numeric,
            // through getLong.
            @Override
            public long getAppId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "af7fa8b45bc9880c52d715a5c1a80ae3");
                if (proxy != null) {
                    return ((Long) proxy.result).longValue();
                }
                SdkConfig sdkConfig = getSdkConfigForHotfix();
                if (sdkConfig == null) {
                    logError("getAppId, sdkConfig is null");
                    return 0l;
                }
                return getLong(sdkConfig.appId);
            }

            // A missing config gives an empty channel instead of null.
            @Override
            public String getChannel() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9bd802c1b03640233b9907e68802a81e");
                if (proxy != null) {
                    return (String) proxy.result;
                }
                SdkConfig sdkConfig = getSdkConfigForHotfix();
                if (sdkConfig == null) {
                    return "";
                }
                return sdkConfig.getChannelOp();
            }

            @Override
            public String getDeviceId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a8074d267c5516a6d7613ae5022158ec");
                return proxy != null ? (String) proxy.result : getDeviceIDForHotfix();
            }

            @Override
            public String getPatchDirName() {
                // Constant directory name handed to the engine for every call.
                return "cachepatch";
            }

        };

        // Listener whose callbacks only log; onPatchInvalidate and the three so callbacks are
        // empty, so those events cause no action here.
        FrankieListener frankieListener = new FrankieListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            // Only success or failure is logged; patch and patchVersion are not used.
            @Override
            public void onPatchResult(boolean isSuccess, Patch patch, String patchVersion) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), patch, patchVersion}, this, changeQuickRedirect, false, "d46e9679b84806900f17d783a7e6da90") != null) {
                    return;
                }
                if (isSuccess) {
                    Log.d(TAG, "onPatchResult success");
                } else {
                    Log.d(TAG, "onPatchResult failed");
                }
            }

            @Override
            public void onPatchInvalidate(PatchFetchInfo patchFetchInfo) {

            }

            @Override
            public void exceptionLog(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "49e37f2ed719ae2b50676819ff91b0f4") != null) {
                    return;
                }
                // Engine exception messages go to the error log with a prefix.
                logError("exceptionLog:" + message);
            }

            // Status 0, 1 and 2 are logged as download start, success and failure; any other value
            // gets only the generic status line above.
            @Override
            public void onPatchDownloadResult(int status, Patch patch) {
                if (PatchProxy.proxy(new Object[]{new Integer(status), patch}, this, changeQuickRedirect, false, "4769f097c1fb7b6c0a4f7fd64abf7405") != null) {
                    return;
                }
                Log.d(TAG, "onPatchDownloadResult, status:" + status);
                if (status == 0) {
                    Log.d(TAG, "download patch start");
                } else if (status == 1) {
                    Log.d(TAG, "download patch success");
                } else if (status == 2) {
                    Log.d(TAG, "download patch failed");
                }

            }

            @Override
            public void onPatchInfoResponse(String patchInfo) {
                if (PatchProxy.proxy(new Object[]{patchInfo}, this, changeQuickRedirect, false, "904cb0504187dff0cf2caab374183183") != null) {
                    return;
                }
                // Logged through Timber directly, so this line is dropped when no Timber tree is
                // planted, unlike logError which falls back to Log.
                Timber.tag(TAG).d("onPatchInfoResponse, patchInfo:" + patchInfo);
            }

            @Override
            public void onPatchSoInstall(boolean success, Patch patch, SoPatchInfo soPatchInfo, String soPath) {

            }

            @Override
            public void onPatchSoAutoLoadAfterInstall(boolean afterInstall, String successOrFail, List<String> loadedLibNames, String errorMessage) {

            }

            @Override
            public void onPatchSoLoad(String soName) {

            }
        };

        // Emulator check handed to the engine: the main process asks the secure service, while
        // other processes answer from cached values without a new check.
        EmulatorChecker emulatorChecker = new EmulatorChecker() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void checkEmulator(final EmulatorCheckCallback callback) {
                if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "865152b37b19c136054d4ee1c0235e2c") != null) {
                    return;
                }
                if (isMainProcess) {
                    ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
                    secureService.isEmulator(new ISecureEmulatorCallback() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Forwards the flag and brand unchanged, and only when the engine supplied
                        // a callback.
                        @Override
                        public void OnSuccess(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, "3272623d94a7da142e839768f39fa6bd") != null) {
                                return;
                            }
                            Log.d(TAG, "checkEmulator onSuccess, result:" + b + ", brand:" + s);
                            if (callback != null) {
                                callback.onSuccess(b, s);
                            }
                        }

                        @Override
                        public void OnFailed(GSDKError gsdkError) {
                            if (PatchProxy.proxy(new Object[]{gsdkError}, this, changeQuickRedirect, false, "ff43c81e124d97e902242c63e421d2d2") != null) {
                                return;
                            }
                            logError("checkEmulator onFailed, error:" + gsdkError);
                            if (callback != null) {
                                // A null error maps to code 0 and an empty message, the same
                                // values the subprocess path reports on failure.
                                if (gsdkError != null) {
                                    callback.onFailed(gsdkError.getCode(), gsdkError.getMessage());
                                } else {
                                    callback.onFailed(0, "");
                                }
                            }
                        }
                    });
                } else {
                    // 子进程从缓存读取主进程的检测结果
                    try {
                        ICacheService service = ModuleManager.INSTANCE.getService(ICacheService.class);
                        // The cached flag is stored as a string: the default "-1" gives -1 and a
                        // non-numeric value gives 0, and only exactly 1 counts as emulator, so a
                        // missing cache entry reports a non-emulator success, not a failure.
                        long isEmulator = getLong(service.getString("gsdk_cache_repo", "is_emulator", "-1"));
                        String brand = service.getString("gsdk_cache_repo", "emulator_type", "");
                        Log.d(TAG, "subprocess checkEmulator, result:" + isEmulator + ", brand:" + brand);
                        if (callback != null) {
                            callback.onSuccess(isEmulator == 1, brand);
                        }
                    } catch (Throwable e) {
                        // Any exception while reading the cache, including a failed service
                        // lookup, is reported as onFailed(0, "").
                        logError(e);
                        if (callback != null) {
                            callback.onFailed(0, "");
                        }
                    }
                }
            }

        };
        try {

            // The version name is read once here and captured by the provider; getAppVersionName
            // returns an empty string when the lookup fails.
            String appVersionName = getAppVersionName(context);
            // Provider through which the engine asks for the module version map; getSdkVersionMap
            // rebuilds the map on every call and receives the app version name as its stheno
            // value.
            SdkVersionMapProvider sdkVersionMapProvider = new SdkVersionMapProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Map<String, String> getSdkVersionMap() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6f6a4fd178b2c1caa704759b901601e9");
                    return proxy != null ? (Map) proxy.result : FrankiePatchManager.getSdkVersionMap(appVersionName);
                }

            };

            Frankie.getInstance().addSdkVersionMapProvider(sdkVersionMapProvider);

            // Interval in milliseconds: 60 * 60 * 1000 = 3,600,000, one hour.
            Frankie.getInstance().setRequestInterval(60 * 60 * 1000);
            Frankie.getInstance().setEmulatorChecker(emulatorChecker);

            // Both run before engine init; parseSthenoConfig must precede configEngineHotUpdate,
            // which reads the four hook flags, and any version map build that merges
            // sExtraSdkVersionMap.
            setPatchMonitor();
            parseSthenoConfig();

            // The emulator checker and version provider are already registered on the engine when
            // this init receives the config and listener.
            boolean result = Frankie.getInstance().init(frankieConfig, frankieListener);
            Log.d(TAG, "Frankie init result:" + result);
            // Called even when init returned false; the caller only sees the init result.
            Frankie.getInstance().configEngineHotUpdate(context, sHookLibMain, sHookIl2cppLoad, sHookSubprocess, sMetaReplace);

            return result;
        } catch (Throwable e) {
            // Any exception during setup returns false, even though some engine settings above may
            // already have been applied.
            logError(e);
        }
        return false;
    }

    /**
     * Copies the stheno object of the raw SDK config into the four hook flags and
     * sExtraSdkVersionMap; a missing config or block returns early and leaves the previous values
     * unchanged.
     */
    private static void parseSthenoConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d9bcfa8ab99b2c769e335be74c1833d4") != null) {
            return;
        }
        SdkConfig sdkConfig = getSdkConfigForHotfix();
        if (sdkConfig == null) {
            Log.d(TAG, "parseSthenoConfig, sdkConfig null");
            return;
        }
        try {
            JSONObject sthenoObj = sdkConfig.rawConfig.optJSONObject("stheno");
            if (sthenoObj == null) {
                Log.d(TAG, "parseSthenoConfig, sthenoObj null");
                return;
            }
            sHookLibMain = sthenoObj.optBoolean("hookLibMain");
            sHookIl2cppLoad = sthenoObj.optBoolean("hookIl2cppLoad");
            sHookSubprocess = sthenoObj.optBoolean("hookSubprocess");
            sMetaReplace = sthenoObj.optBoolean("metaReplace");
            String extraSdkInfo = sthenoObj.optString("extraSdkInfo");

            Log.d(TAG, "parseSthenoConfig, sHookLibMain:" + sHookLibMain + ", sHookIl2cppLoad:" + sHookIl2cppLoad +
                    ", sHookSubprocess:" + sHookSubprocess + ", sMetaReplace:" + sMetaReplace + ", extraSdkInfo:" + extraSdkInfo);

            if (TextUtils.isEmpty(extraSdkInfo)) {
                return;
            }

            // 格式: name_version,name_version
            String[] sdkInfoArr = extraSdkInfo.split(",");
            if (sdkInfoArr == null || sdkInfoArr.length == 0) {
                return;
            }
            // Each item splits at its last underscore so names may contain underscores:
            // "foo_bar_1.2.0" gives name foo_bar and version 1.2.0, while "foo" (no underscore) or
            // "foo_" (empty version) is skipped; a repeated name overwrites the earlier version.
            for (String item : sdkInfoArr) {
                if (item != null) {
                    int index = item.lastIndexOf("_");
                    if (index != -1) {
                        String sdkName = item.substring(0, index);
                        String sdkVersion = item.substring(index + 1);
                        if (!TextUtils.isEmpty(sdkName) && !TextUtils.isEmpty(sdkVersion)) {
                            // Created only for the first valid entry, so the map stays null when
                            // extraSdkInfo has none; entries from an earlier call are kept, never
                            // cleared.
                            if (sExtraSdkVersionMap == null) {
                                sExtraSdkVersionMap = new HashMap<String, String>();
                            }
                            Log.d(TAG, "parseSthenoConfig, add to sExtraSdkVersionMap, name:" + sdkName + ", version:" + sdkVersion);
                            sExtraSdkVersionMap.put(sdkName, sdkVersion);
                        }
                    }
                }
            }

        } catch (Throwable e) {
            logError(e);
        }
    }

    /**
     * Checks run in order: no sApp or no config gives false; a config without the privacy
     * requirement gives true; a missing privacy service gives true; the privacy protection process
     * gives false; otherwise the stored is_agree_privacy_protection flag decides, defaulting to
     * false. Any exception gives false.
     */
    public static boolean isPrivacyProtectionAgreed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "8a32b81149a5b024fce6dc8e8a74d26d");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        if (sApp == null) {
            Log.e(TAG, "isPrivacyProtectionAgreed=false, sApp is null");
            return false;
        }

        SdkConfig sdkConfig = getSdkConfigForHotfix();
        if (sdkConfig == null) {
            Log.e(TAG, "isPrivacyProtectionAgreed=false, sdkConfig is null");
            return false;
        }

        if (!sdkConfig.isNeedPrivacyProtection) {
            Log.d(TAG, "isPrivacyProtectionAgreed=true, sdkConfig.isNeedPrivacyProtection is false");
            return true;
        }

        try {

            IPrivacyService privacyService = ModuleManager.INSTANCE.getService(IPrivacyService.class);
            if (privacyService == null) {
                Log.d(TAG, "isPrivacyProtectionAgreed=true, privacyService not found");
                return true;
            }
            if (privacyService.isPrivacyProtectionProcess(sApp)) {
                Log.d(TAG, "isPrivacyProtectionAgreed=false, isPrivacyProtectionProcess");
                return false;
            }
            return SpUtil.getSharedPreferences("is_agree_privacy_protection", sApp, false);
        } catch (Throwable e) {
            logError(e);
        }
        return false;
    }

    /**
     * 设置补丁监控，事件转发给 SdkMonitor
     */
    public static void setPatchMonitor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3e7b978b3d924b2f13f11a24d2e541ce") != null) {
            return;
        }
        // A monitor is installed only when none is registered yet and the config is available;
        // otherwise nothing happens and a later call can try again.
        if (PatchDataReport.sPatchMonitor == null) {
            SdkConfig sdkConfig = getSdkConfigForHotfix();
            if (sdkConfig != null) {
                // The app ID goes through getLong, so a missing or non-numeric ID is passed as 0.
                Frankie.getInstance().setPatchMonitor(getLong(sdkConfig.appId), new IPatchMonitor() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void monitorEvent(String eventName, JSONObject data, JSONObject extras, JSONObject logTypeJson) {
                        if (PatchProxy.proxy(new Object[]{eventName, data, extras, logTypeJson}, this, changeQuickRedirect, false, "68549bb343b83f34eebd6709fd993cfe") != null) {
                            return;
                        }
                        // The monitor log service is looked up on every event, and each event is
                        // forwarded with its arguments unchanged.
                        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(eventName, data, extras, logTypeJson);
                    }

                });
            }
        }
    }


    /**
     * Records the call in GLog when that service exists, then delegates to the engine; it does not
     * call ensureInit.
     */
    public static void rescueIfNeed() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "afc4807ebca621d120b6febd00172d88") != null) {
            return;
        }
        IGLogService glogService = ModuleManager.INSTANCE.getService(IGLogService.class);
        if (glogService != null) {
            glogService.d("gsdk_init", "rescueIfNeed", new GLogPathData.Builder("rescueIfNeed").setCurrentClass("FrankiePatchManager").setCurrentMethod("rescueIfNeed").build());
        }
        Frankie.getInstance().rescueIfNeed();
    }

    /**
     * Loads patches already stored on the device; errors are logged, not thrown, and neither
     * ensureInit nor the privacy check is run.
     */
    public static void loadLocalPatch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7d31cfe04254466893e49c635e3ddb96") != null) {
            return;
        }
        try {
            Log.d(TAG, "loadLocalPatch");
            Frankie.getInstance().loadLocalPatch();
        } catch (Throwable e) {
            logError(e);
        }
    }

    /**
     * Starts a remote fetch; the device ID is computed here only for the log line, and unlike
     * forceLoadRemote no privacy check is made.
     */
    public static void fetchRemotePatch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5469109a5463eaae7c6234abedf1b970") != null) {
            return;
        }
        try {
            Log.d(TAG, "fetchRemotePatch, deviceId:" + getDeviceIDForHotfix());
            Frankie.getInstance().loadRemotePatch();
        } catch (Throwable e) {
            logError(e);
        }
    }

    /**
     * Without privacy consent it returns at once and the listener is never handed to the engine.
     */
    public static void forceLoadRemote(FrankieLoadListener l) {
        if (PatchProxy.proxy(new Object[]{l}, null, changeQuickRedirect, true, "f97cec1d17586b1b25c494722101c9ce") != null) {
            return;
        }
        if (!isPrivacyProtectionAgreed()) {
            Log.d(TAG, "forceLoadRemote abort, privacy protection not agreed");
            return;
        }
        try {
            Log.d(TAG, "forceLoadRemote");
            Frankie.getInstance().forceLoadRemote(l);
        } catch (Throwable e) {
            logError(e);
        }
    }

    /**
     * Returns true if the engine already runs; otherwise it detects the process type and calls
     * init, returning false if detection throws or init fails.
     */
    public static boolean ensureInit(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "e59fd7fc3bef096c558dd4c434a8bf98");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (Frankie.getInstance().isInited()) {
            return true;
        }
        boolean isMainProcess;
        try {
            isMainProcess = ProcessUtils.isInMainProcess(context);
        } catch (Throwable e) {
            Log.e(TAG, "ensureInit, check isInMainProcess error", e);
            return false;
        }
        boolean initResult = init(context, isMainProcess);
        if (!initResult) {
            Log.e(TAG, "ensureInit, init result is false");
        }
        return initResult;
    }

    /**
     * The Application check mirrors init's own rule, so a wrong context is logged here and the
     * engine call is skipped.
     */
    public static void preparePresetPatch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "c31ab1976344981c58a33355cdf8e830") != null) {
            return;
        }
        Log.d(TAG, "preparePresetPatch");
        if (context instanceof Application) {
            if (ensureInit(context)) {
                Frankie.getInstance().preparePresetPatch();
            }
        } else {
            Log.e(TAG, "preparePresetPatch, context must be Application");
        }
    }

    /**
     * Same guard as preparePresetPatch: a non-Application context skips ensureInit and the engine
     * call.
     */
    public static void loadForcePatch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "cb7c44dac730224bd416895122575264") != null) {
            return;
        }
        Log.d(TAG, "loadForcePatch");
        if (context instanceof Application) {
            if (ensureInit(context)) {
                Frankie.getInstance().loadForcePatch();
            }
        } else {
            Log.e(TAG, "loadForcePatch, context must be Application");
        }
    }

    /**
     * The parameter is typed as Application, so no runtime type check is needed before ensureInit.
     */
    public static void loadSpecificForcePatch(Application context, String patchName) {
        if (PatchProxy.proxy(new Object[]{context, patchName}, null, changeQuickRedirect, true, "004cf03e2b29638379445a3691e84771") != null) {
            return;
        }
        Log.d(TAG, "loadSpecificForcePatch:" + patchName);
        if (ensureInit(context)) {
            Frankie.getInstance().loadSpecificForcePatch(patchName);
        }
    }


    /**
     * 检查据点补丁，每个进程只检查一次
     */
    public static void checkForcePatch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "e67d7791fd3ecd16e1770c1a5bd189cf") != null) {
            return;
        }
        Log.d(TAG, "checkForcePatch");
        if (sForcePatchChecked) {
            Log.d(TAG, "sForcePatchChecked, no need do once again");
            return;
        }
        if (ensureInit(context)) {
            if (!isPrivacyProtectionAgreed()) {
                Log.d(TAG, "checkForcePatch abort, privacy protection not agreed");
                return;
            }
            Frankie.getInstance().checkForcePatch();
        }
        // Set after ensureInit whether it succeeded or not, so a failed init is not retried by
        // this method; only the privacy abort returns before the flag is set.
        sForcePatchChecked = true;
    }

    /**
     * The privacy gate runs after ensureInit, so the engine may be initialised even when the check
     * itself is then skipped; ignoreInterval is passed through to the engine unchanged.
     */
    public static void checkSpecificForcePatch(Application context, List<String> patchList, boolean ignoreInterval) {
        if (PatchProxy.proxy(new Object[]{context, patchList, new Byte(ignoreInterval ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a8a27b43f2c57ae0e5a1a6e2a82a064a") != null) {
            return;
        }
        Log.d(TAG, "checkSpecificForcePatch:" + patchList + ", force:" + ignoreInterval);
        if (ensureInit(context)) {
            if (!isPrivacyProtectionAgreed()) {
                Log.d(TAG, "checkSpecificForcePatch abort, privacy protection not agreed");
                return;
            }

            Frankie.getInstance().checkSpecificForcePatch(patchList, ignoreInterval);
        }
    }


    /**
     * Overload that passes ignoreInterval as false.
     */
    public static void checkSpecificForcePatch(Application context, List<String> patchList) {
        if (PatchProxy.proxy(new Object[]{context, patchList}, null, changeQuickRedirect, true, "f05cb2df2944718a752f4100f84c1070") != null) {
            return;
        }
        checkSpecificForcePatch(context, patchList, false);
    }


    /**
     * Forwards straight to the engine without calling ensureInit.
     */
    public static void addPresetSdkVersionMap(String name, String version) {
        if (PatchProxy.proxy(new Object[]{name, version}, null, changeQuickRedirect, true, "a76cdc548c6dc895bb2629de56826723") != null) {
            return;
        }
        Frankie.getInstance().addPresetSdkVersionMap(name, version);
    }

    public static void removePresetSdkVersionMap(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "2b988d454f441bc9d1c682942bbba167") != null) {
            return;
        }
        Frankie.getInstance().removePresetSdkVersionMap(name);
    }

    /**
     * Fills the cache first from SdkCoreData and, if that is still null, by parsing the config
     * with sApp; a failed or empty parse leaves the cache null, so the next call tries again.
     * synchronized keeps concurrent first calls from parsing twice.
     */
    public static synchronized SdkConfig getSdkConfigForHotfix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4ccbed01919f6a862f2b2a28c63fb778");
        if (proxy != null) {
            return (SdkConfig) proxy.result;
        }
        if (sSdkConfig == null) {
            sSdkConfig = SdkCoreData.getInstance().getConfig();
            if (sSdkConfig == null) {
                // 核心数据未就绪时手动解析配置
                try {
                    ConfigParserCommon configParserCommon = new ConfigParserCommon();
                    ConfigParserCommon.Config config = configParserCommon.parseConfig(sApp);
                    if (config != null) {
                        sSdkConfig = config.sdkConfig;
                    }
                    Log.d(TAG, "getSdkConfigForHotfix, manual parse");
                } catch (Throwable e) {
                    logError(e);
                }
            }
        }
        return sSdkConfig;
    }

    /**
     * Returns the first non-empty ID from, in order: the applog agent's server device ID,
     * device_id in the applog_stats preferences, then the engine's test ID; if all are empty a
     * fixed constant is returned, so the result is never empty unless a patch replaces this
     * method. Exceptions from the first two sources count as empty.
     */
    public static String getDeviceIDForHotfix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "12e6cc28a8c30a70963978cf1d9ef2fe");
        if (proxy != null) {
            return (String) proxy.result;
        }
        String deviceId = null;
        try {
            deviceId = BaseAppLogContextHolder.getInstance().fetchTeaAgent().getServerDeviceId();
        } catch (Throwable e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }

        if (!TextUtils.isEmpty(deviceId)) {
            Log.d(TAG, "getDeviceIDForHotfix from service :" + deviceId);
            return deviceId;
        }

        try {
            // This throws when sApp is still null; the catch below logs it and the lookup moves on
            // to the test ID.
            SharedPreferences sp = sApp.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
            deviceId = sp.getString("device_id", "");
        } catch (Throwable e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }


        if (!TextUtils.isEmpty(deviceId)) {
            Log.d(TAG, "getDeviceIDForHotfix from sp :" + deviceId);
            return deviceId;
        }

        deviceId = Frankie.getInstance().getTestDid();

        if (!TextUtils.isEmpty(deviceId)) {
            Log.d(TAG, "getDeviceIDForHotfix from test_prop :" + deviceId);
            return deviceId;
        }

        Log.d(TAG, "getDeviceIDForHotfix use default");

        return "88888";
    }

    /**
     * Builds the POST body for executePatchRequest: a version map {share: 1.0} gives
     * {"plugin":null,"gsdk_info":[{"gsdk_name":"share","gsdk_version":"1.0"}],"auto_request":false}.
     * Any exception yields an empty string.
     */
    public static String getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c58b38ce5de50979e3adce83bcfffd12");
        if (proxy != null) {
            return (String) proxy.result;
        }
        try {
            JSONObject params = new JSONObject();
            // JSONObject.NULL is a non-null marker, so putOpt writes an explicit JSON null here,
            // whereas a plain null would make putOpt skip the key.
            params.putOpt("plugin", JSONObject.NULL);

            int counter = 0;
            JSONArray subAvidArray = new JSONArray();
            Map<String, String> sdkVersionMap = Frankie.getInstance().getSdkVersionMap();
            if (sdkVersionMap != null) {
                for (Map.Entry<String, String> entry : sdkVersionMap.entrySet()) {
                    if (entry != null) {
                        JSONObject item = new JSONObject();
                        item.put("gsdk_name", entry.getKey());
                        // putOpt skips a null version, so such an item carries only gsdk_name.
                        item.putOpt("gsdk_version", entry.getValue());
                        // counter is the next free array index and always equals the array length,
                        // since each accepted entry is appended exactly once.
                        subAvidArray.put(counter++, item);
                    }
                }
            }
            params.putOpt("gsdk_info", subAvidArray);
            params.putOpt("auto_request", false);
            return params.toString();
        } catch (Throwable e) {
            logError(e);
        }
        return "";
    }

    /**
     * stheno il2cpp 相关
     */

    public static void fetchIl2CppPatch() {
        // Gated only by privacy consent; ensureInit is not called first.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c2793f5b829f8ade90562a7e219c4b1c") != null) {
            return;
        }
        if (!isPrivacyProtectionAgreed()) {
            Log.d(TAG, "fetchIl2CppPatch abort, privacy protection not agreed");
            return;
        }
        Frankie.getInstance().fetchIl2CppPatch();
    }

    /**
     * Same privacy gate as the no-argument form; without consent the listener is never handed to
     * the engine.
     */
    public static void fetchIl2CppPatch(Il2CppPatchListener l) {
        if (PatchProxy.proxy(new Object[]{l}, null, changeQuickRedirect, true, "7066096f09586ebe4c426cb797448ca2") != null) {
            return;
        }
        if (!isPrivacyProtectionAgreed()) {
            Log.d(TAG, "fetchIl2CppPatch abort, privacy protection not agreed");
            return;
        }
        Frankie.getInstance().fetchIl2CppPatch(l);
    }

    /**
     * Passes the reason to the engine unchanged, without init or privacy checks.
     */
    public static void restart(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, null, changeQuickRedirect, true, "ae5dcf7eb2d419f47f543f5915db0364") != null) {
            return;
        }
        Frankie.getInstance().restart(reason);
    }

    /**
     * Gives the module manager sApp as its context when it has none yet, so the component and
     * library queries in getSdkVersionMap can run; an existing context is never replaced.
     */
    private static void ensureModuleManagerContext() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "af1007e2b46c2636b3447e5e5f089e97") != null) {
            return;
        }
        if (ModuleManager.INSTANCE.getAppContext() == null && sApp != null) {
            Log.d(TAG, "ModuleManager context not inited, perform set");
            ModuleManager.INSTANCE.setAppContext(sApp);
        }
    }

    /**
     * Builds the module version map the engine reads through the provider; the stheno argument
     * becomes the value of two app-specific entries. Returns an empty map while the Application or
     * its base context is not ready, and whatever was collected so far if an exception occurs.
     */
    public static Map<String, String> getSdkVersionMap(String stheno) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stheno}, null, changeQuickRedirect, true, "39c47ff47f18a248702e94736c57f60c");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        Map<String, String> map = new HashMap<>();
        try {
            if (sApp == null || sApp.getBaseContext() == null) {
                Log.d(TAG, "getSdkVersionMap, Application not ready, return empty map");
                return map;
            }

            ensureModuleManagerContext();

            List<Component> componentList = ModuleManager.INSTANCE.getAllComponents();
            if (componentList != null && !componentList.isEmpty()) {
                for (Component component : componentList) {
                    if (component == null) {
                        continue;
                    }

                    Map<String, ImplModule> implModuleMap = component.getImpls();
                    if (implModuleMap != null && !implModuleMap.isEmpty()) {
                        for (ImplModule implModule : implModuleMap.values()) {
                            if (implModule == null) {
                                continue;
                            }
                            // Key example: component share with impl name DEFAULT gives share,
                            // with name wx gives share_wx, and a bridge adds _bridge, as in
                            // share_wx_bridge. Later puts overwrite earlier ones, so libraries,
                            // then the stheno keys, then sExtraSdkVersionMap win over components
                            // with the same key.
                            String key = "DEFAULT".equals(implModule.getName()) ? implModule.getComponent() : implModule.getComponent() + "_" + implModule.getName();
                            map.put(key, implModule.getVersion());
                        }
                    }

                    Map<String, BridgeModule> bridgeModuleMap = component.getBridges();
                    if (bridgeModuleMap != null && !bridgeModuleMap.isEmpty()) {
                        for (BridgeModule bridgeModule : bridgeModuleMap.values()) {
                            if (bridgeModule == null) {
                                continue;
                            }
                            String key = "DEFAULT".equals(bridgeModule.getName()) ? bridgeModule.getComponent() : bridgeModule.getComponent() + "_" + bridgeModule.getName();
                            key += "_bridge";
                            map.put(key, bridgeModule.getVersion());
                        }
                    }

                }
            }

            List<Library> libraries = ModuleManager.INSTANCE.getAllLibraries();
            if (libraries != null && !libraries.isEmpty()) {
                for (Library library : libraries) {
                    if (library == null) {
                        continue;
                    }
                    String name = library.getName();
                    if (name == null) {
                        continue;
                    }
                    // 跳过 _api 库
                    if (name.endsWith("_api")) {
                        continue;
                    }
                    map.put(library.getName(), library.getVersion());
                }
            }


            SdkConfig sdkConfig = getSdkConfigForHotfix();
            // Without a config the appId is empty, so the keys become stheno_game_app_ and
            // stheno_il2cpp_.
            String appId = sdkConfig == null ? "" : sdkConfig.appId;
            map.put("stheno_game_app_" + appId, stheno);
            map.put("stheno_il2cpp_" + appId, stheno);
            if (sExtraSdkVersionMap != null) {
                map.putAll(sExtraSdkVersionMap);
            }
        } catch (Throwable e) {
            logError(e);
        }

        return map;
    }

    /**
     * Forwards the provider to the engine with no init check.
     */
    public static void setSoFileProvider(SoFileProvider soFileProvider) {
        if (PatchProxy.proxy(new Object[]{soFileProvider}, null, changeQuickRedirect, true, "258a0717d669d40fdb41ba214f9b436f") != null) {
            return;
        }
        Frankie.getInstance().setSoFileProvider(soFileProvider);
    }

    /**
     * Converts a numeric string to long: "123" gives 123 and "-1" gives -1, while null, empty,
     * "abc" or a value beyond the long range gives 0.
     */
    private static long getLong(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, "c0b7b8c0b6a45df2d8e8fe1bb02fdd66");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (Throwable e) {
            // 非数字时返回 0
        }
        return 0;
    }

    /**
     * Returns the installed package's versionName, or an empty string if the package lookup
     * throws.
     */
    private static String getAppVersionName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "440ae5584213708f6c57f7024d2088c6");
        if (proxy != null) {
            return (String) proxy.result;
        }
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Throwable e) {
            logError(e);
        }
        return "";
    }

    /**
     * Writes to Timber when at least one tree is planted and otherwise to android.util.Log, so
     * errors stay visible before Timber is set up.
     */
    private static void logError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "86d757a4ef715fa8524457f0c70563f1") != null) {
            return;
        }
        if (Timber.treeCount() > 0) {
            Timber.tag(TAG).e(msg);
        } else {
            Log.e(TAG, msg);
        }
    }

    /**
     * Logs the full stack trace through the string overload.
     */
    private static void logError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, "4449d1aedfaa795a8773c75b1b795c02") != null) {
            return;
        }
        logError(Log.getStackTraceString(e));
    }


}
