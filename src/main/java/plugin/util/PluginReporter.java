/*
 * Reports plugin install, update and runtime-status results to two places. One is an in-process
 * event sent through the ConfigSource registered in ServiceRegistry, cast to EventBroadcaster. The
 * other is an HTTP POST to a collection server whose URL comes from the registered SaveCallback,
 * cast to ReportUrlConfig. Each public report method serializes its result object to JSON and
 * then, depending on two flags, takes one or both paths. Install and update results reach the
 * server wrapped in a map of device, app and tenant fields, with the device id cached in
 * PluginHostUtils.cachedName; runOnMain and runDelayed schedule work on a shared main-looper
 * Handler.
 */
package plugin.util;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.eldanex.gamesdk.WLCGGameService;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.utils.WLCGSdkSingleTest;
import com.eldanex.gamesdk.utils.WLProcessUtils;
import com.eldanex.http.HttpRequestFactory;
import com.eldanex.http.HttpRequestProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import plugin.constants.PluginCodes;
import plugin.host.ConfigSource;
import plugin.host.DownloadCallback;
import plugin.host.JsonCodec;
import plugin.host.SaveCallback;
import plugin.host.ServiceRegistry;
import plugin.host.StoreHost;
import app.remoteplugin.EventBroadcaster;
import app.remoteplugin.HotfixStorage;
import app.remoteplugin.HttpModule;
import app.remoteplugin.ReportUrlConfig;
import app.remoteplugin.PluginActionCallback;
import app.remoteplugin.PluginUpdateReport;
import app.remoteplugin.PluginUpdateReportCallback;
import sdk.agile.plugin.result.MapUtils;
import app.util.LogBuilder;

public class PluginReporter {
    public static final String TAG = LogTag.wrapTag("ReportUtils");
    /**
     * Bound to the main looper, so posted tasks always run on the UI thread whatever thread posts
     * them.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMain(Runnable task) {
        // Runs synchronously when already on the main thread, so the task finishes before this
        // method returns; otherwise it is queued and runs later.
        if (PluginHostUtils.isMainThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void runDelayed(Runnable task, long delayMs) {
        // Always posts, even from the main thread, so the task never runs before delayMs elapses
        // and this call has returned.
        mainHandler.postDelayed(task, delayMs);
    }

    /**
     * 上报插件安装结果
     *
     * @param pHostApplication
     * @param pEvent
     * @param pWLPluginInstallResult
     */
    public static final void reportInstallResult(Application pHostApplication, int pEvent, WLPluginInstallResult pWLPluginInstallResult) {
        // Sends both the event and the server report.
        reportInstallResultEvent(pHostApplication, pEvent, pWLPluginInstallResult, true, true);
    }

    /**
     * 上报安装插件结果
     *
     * @param pHostApplication       应用程序
     * @param pEvent
     * @param pWLPluginInstallResult 安装结果
     * @param pActivateAll           是否通知游戏方
     * @param pActivateAtom          是否上报服务器
     */
    public static final void reportInstallResultEvent(Application pHostApplication, int pEvent, WLPluginInstallResult pWLPluginInstallResult, boolean pActivateAll, boolean pActivateAtom) {
        // Every exception inside is caught and printed, so a failed report never propagates to the
        // caller.
        try {
            // A true result from logIfNull is treated as a missing argument, and nothing is
            // reported.
            if (PluginHostUtils.logIfNull(pHostApplication, "hostApplication"))
                return;
            if (PluginHostUtils.logIfNull(pWLPluginInstallResult, "WLPluginInstallResult"))
                return;

            // Serialized once, so the event and the server report carry the same JSON string.
            String msg = PluginHostUtils.toJson(pWLPluginInstallResult);

            LogUtils2.logDisabled(TAG, new StringBuilder("reportInstallResult eventCode=").append(pEvent).append(" reportEvent=").append(pActivateAll).append(" send2Server=").append(pActivateAtom).toString());
            LogUtils2.logDisabledAlt(TAG, msg);

            // 结果通知给游戏方
            if (pActivateAll) {
                // Report type 100 tells the event receiver that this is an install result; updates
                // use 200.
                reportPluginInstallUpdateResultEvent(pHostApplication, 100, pEvent, msg);
            }

            // 上报手游中心后台
            if (pActivateAtom) {
                sendPluginInstallUpdateResult2Server(pHostApplication, pEvent, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知远端插件更新结果
     *
     * @param pHostApplication    宿主APP
     * @param pEvent              插件更新事件
     * @param pWLPluginUpdateResult 插件更新结果
     */
    public static final void reportUpdateResult(Application pHostApplication, int pEvent, WLPluginUpdateResult pWLPluginUpdateResult) {
        // Follows the same flow as reportInstallResultEvent, but both targets are always on and
        // the report type is 200.
        try {
            if (PluginHostUtils.logIfNull(pHostApplication, "hostApplication"))
                return;
            if (PluginHostUtils.logIfNull(pWLPluginUpdateResult, "WLPluginUpdateResult"))
                return;

            String msg = PluginHostUtils.toJson(pWLPluginUpdateResult);

            LogUtils2.logDisabled(TAG, new StringBuilder("reportUpdateResult eventCode=").append(pEvent).append(" reportEvent=").append(true).append(" send2Server=").append(true).toString());
            LogUtils2.logDisabledAlt(TAG, msg);

            //插件更新结果上报给游戏方
            reportPluginInstallUpdateResultEvent(pHostApplication, 200, pEvent, msg);

            // 手游中心后台
            sendPluginInstallUpdateResult2Server(pHostApplication, pEvent, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把插件安装或更新结果通知给游戏方
     *
     * @param pHostApplication
     * @param pReportType      100为安装
     * @param pEvent
     * @param pResult
     */
    public static void reportPluginInstallUpdateResultEvent(Application pHostApplication, int pReportType, int pEvent, String pResult) {
        // The registered ConfigSource must also be an EventBroadcaster, or the cast throws
        // ClassCastException; both callers in this class catch it.
        ConfigSource lProtocol = ServiceRegistry.get(ConfigSource.class);

        if (lProtocol != null) {
            ((EventBroadcaster) lProtocol).sendEvent(pHostApplication, pReportType, pEvent, pResult);
        } else {
            // Without a registered source the result is only logged, not queued or retried.
            Log.e(TAG, "reportPluginInstallUpdateResultEvent WLCGGameEventProtocol is null");
        }
    }

    /**
     * 上报安装结果到中台
     *
     * @param pHostApplication
     * @param pEvent
     * @param pResult
     */
    public final static void sendPluginInstallUpdateResult2Server(Application pHostApplication, int pEvent, String pResult) {
        LogUtils2.debug(TAG, "sendPluginAction2Server will report this message,code:" + pEvent);
        // Event 110 is dropped before any work, so a successful install never reaches the server,
        // while the local event sent by the caller still goes out.
        if (pEvent == 110) {//安装成功后不上报
            Log.d(TAG, "install plugin success,do not report");
            return;
        }
        // The registered DownloadCallback must be an HttpModule; it supplies the log tag and the
        // response callback for the POST.
        DownloadCallback lProtocol = ServiceRegistry.get(DownloadCallback.class);

        if (lProtocol != null) {
            // 上报给手游中台的后台
            {
                HttpModule hm = (HttpModule) lProtocol;
                // The same tenant key fills the t field and the request headers.
                String tenantId = WLCGGameService.getInstance().getTenantKey();

                // 手游中心登录用户id
                // 游戏的设备id
                String userId = "", appDeviceId = "";

                //  StorageSDK获取用户信息
                StoreHost lStorageConfig = ServiceRegistry.get(StoreHost.class);
                // Without a StoreHost both ids stay empty strings and are still sent.
                if (lStorageConfig != null) {
                    userId = ((HotfixStorage) lStorageConfig).getStorage(pHostApplication).getString("userId", "");
                    appDeviceId = ((HotfixStorage) lStorageConfig).getStorage(pHostApplication).getString("app_device_id", "");
                }

                Map<String, String> map = new HashMap<String, String>();
                map.put("ts", String.valueOf(System.currentTimeMillis()));

                // The device id is resolved once and then kept in the static
                // PluginHostUtils.cachedName. It comes from the stored device_id first, then from
                // getDeviceInfo if that parses as a UUID, and otherwise from a random UUID that is
                // written back to storage so later runs reuse it.
                if (TextUtils.isEmpty(PluginHostUtils.cachedName)) {
                    StoreHost lDeviceStorage = ServiceRegistry.get(StoreHost.class);
                    if (lDeviceStorage != null) {
                        // 存储引擎保存的deviceID
                        PluginHostUtils.cachedName = ((HotfixStorage) lDeviceStorage).getStorage(pHostApplication).getString("device_id", "");
                    }
                    if (TextUtils.isEmpty(PluginHostUtils.cachedName)) {
                        String uuidString = "";
                        try {
                            // UUID.fromString throws for null or for any text not in the
                            // 8-4-4-4-12 hex form, and either case falls back to a random UUID.
                            uuidString = UUID.fromString(PluginHostUtils.getDeviceInfo()).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            uuidString = UUID.randomUUID().toString();
                        }
                        PluginHostUtils.cachedName = uuidString;
                        // The id is persisted only when a StoreHost exists; otherwise it lives
                        // just in the cached field for this process.
                        if (lDeviceStorage != null) {
                            // 存储引擎保存的deviceID
                            ((HotfixStorage) lDeviceStorage).getStorage(pHostApplication).save("device_id", PluginHostUtils.cachedName);
                        }
                    }
                }
                map.put("d", PluginHostUtils.cachedName);

                map.put("o", PluginHostUtils.getStorageProviderName(pHostApplication));
                // 网络类型
                map.put("nc", String.valueOf(PluginHostUtils.getNetworkType(pHostApplication)));
                // 宿主版本号
                map.put("c", String.valueOf(PackageInfoUtils.getHostVersionCode(pHostApplication)));
                map.put("apkv", PackageInfoUtils.getHostVersionName(pHostApplication));
                map.put("apkn", pHostApplication.getPackageName());
                // 品牌
                map.put("b", Build.BRAND);
                // 型号
                map.put("m", Build.MODEL);
                // 系统版本
                map.put("av", Build.VERSION.RELEASE);
                map.put("hw", Build.HARDWARE);
                // 操作系统
                map.put("os", "ANDROID");
                // 游戏容器的版本
                String version = WLCGGameService.getInstance().getContainerSDKVersion();
                // 插件版本
                String gameVersion = "";
                // An IllegalStateException from the plugin version lookup is reported as the text
                // "null-" plus its message instead of aborting the report.
                try {
                    gameVersion = WLCGGameService.getInstance().getGamePluginSDKVersion2();
                } catch (IllegalStateException ilegExt) {
                    gameVersion = LogBuilder.start("null-").append(ilegExt.getLocalizedMessage()).toString();
                }
                // Packs three values into one field: for example, container X, plugin Y and
                // process P give "version=X-GamePluginVersion=Y-pn=P".
                map.put("v", "version=" + version + "-GamePluginVersion=" + gameVersion + "-pn=" + WLProcessUtils.getCurrentProcessName(pHostApplication));
                map.put("t", tenantId);
                // 手游中心的userid
                map.put("u", userId);
                // 游戏服务器的设备id
                map.put("did", appDeviceId);

                // 上报事件
                map.put("e", "" + pEvent);
                // retryCodes is checked before failCodes, so a code in both lists is reported as
                // ERROR, and a code in neither is INFO.
                if (Arrays.asList(PluginCodes.retryCodes).contains(pEvent)) {
                    map.put("mt", "ERROR");
                } else if (Arrays.asList(PluginCodes.failCodes).contains(pEvent)) {
                    map.put("mt", "WARN");
                } else {
                    map.put("mt", "INFO");
                }
                map.put("ms", pResult);

                // The request body is a JSON array holding this single map.
                List<Map<String, String>> maplist = new ArrayList<Map<String, String>>(1);
                maplist.add(map);

                // 上报URL
                SaveCallback urlConfigProtocol = ServiceRegistry.get(SaveCallback.class);

                // Without a URL config the report is logged and dropped; with one, it is posted to
                // producerUrl and the response goes to a PluginActionCallback built on the
                // HttpModule.
                if (urlConfigProtocol != null) {
                    HttpRequestProtocol protocol = HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest();
                    ReportUrlConfig resource = (ReportUrlConfig) urlConfigProtocol;
                    // The target URL is logged only when WLCGSdkSingleTest reports important
                    // logging as on.
                    if (WLCGSdkSingleTest.getInstance().isOpenImportantLog()) {
                        LogUtils2.debug(resource.logTag, new StringBuilder("mCollectMessageUrl=").append(resource.producerUrl).toString());
                    }
                    // 上传数据到手游中心
                    protocol.postJsonWithHeaders(resource.producerUrl,
                            PluginHostUtils.toJson((Object) maplist), // 转换数据包文
                            MapUtils.buildHeaders(tenantId), // 设置请求头
                            new PluginActionCallback(hm)); // 设置上传回调
                } else {
                    Log.e(hm.logTag, "WLCGUrlProtocol is null");
                }
            }
        } else {
            // When no HttpModule is registered, no server report is made at all.
            Log.e(TAG, "sendPluginInstallUpdateResult2Server SendPluginActionProtocol is null");
        }
    }

    /**
     * 向远端发送插件的运行状态
     *
     * @param pHostApplication    宿主APP
     * @param pPluginUpdateAction 插件更新载体类
     */
    public static final void reportPluginUpdateAction(Application pHostApplication, PluginUpdateAction pPluginUpdateAction) {
        // Sends both the event and the server report.
        reportPluginUpdateActionFull(pHostApplication, pPluginUpdateAction, true, true);
    }

    /**
     * @param pHostApplication
     * @param pPluginUpdateAction
     * @param activateAll         是否通知游戏方
     * @param activateAtom        是否上报服务器
     */
    public static final void reportPluginUpdateActionFull(Application pHostApplication, PluginUpdateAction pPluginUpdateAction, boolean activateAll, boolean activateAtom) {
        // Unlike the install and update reporters, this method has no catch, so exceptions from
        // serialization, casts or the request reach the caller.
        if (PluginHostUtils.logIfNull(pHostApplication, "hostApplication"))
            return;
        if (PluginHostUtils.logIfNull(pPluginUpdateAction, "pluginUpdateAction"))
            return;

        // The timestamp is set before any serialization, so the logged JSON, the event and the
        // posted body all carry it.
        pPluginUpdateAction.setNowTime(System.currentTimeMillis());

        LogUtils2.logDisabled(TAG, "reportPluginUpdateAction reportEvent=" + activateAll + " send2Server=" + activateAtom);
        LogUtils2.logDisabledAlt(TAG, PluginHostUtils.toJson(pPluginUpdateAction));

        if (activateAll) {
            reportPluginUpdateActionEvent(pHostApplication, PluginHostUtils.toJson(pPluginUpdateAction));
        }

        // 手游中心后台
        if (activateAtom) {
            // The registered JsonCodec must be a PluginUpdateReport; its TAG and reportContent
            // fields are used below.
            JsonCodec lProtocol = ServiceRegistry.get(JsonCodec.class);
            if (lProtocol != null) {
                PluginUpdateReport lReportPackage = (PluginUpdateReport) lProtocol;

                SaveCallback urlConfigProtocol = ServiceRegistry.get(SaveCallback.class);
                if (urlConfigProtocol != null) {
                    String reportUrl;
                    ReportUrlConfig resource = ((ReportUrlConfig) urlConfigProtocol);

                    // Test mode replaces collectUrl with a fixed test collection address.
                    if (WLCGSdkSingleTest.getInstance().isUrlProtocolTest()) {
                        if (WLCGSdkSingleTest.getInstance().isOpenImportantLog()) {
                            LogUtils2.debug(resource.logTag, LogBuilder.start("目前测试时url=http://collect.example/collect/mb/sdk\n正式发布时需要替换为：").append(resource.collectUrl).toString());
                        }
                        reportUrl = "http://collect.example/collect/mb/sdk";
                    } else {
                        if (WLCGSdkSingleTest.getInstance().isOpenImportantLog()) {
                            LogUtils2.debug(resource.logTag, LogBuilder.start("reporturl=").append(resource.collectUrl).toString());
                        }
                        reportUrl = resource.collectUrl;
                    }
                    // The chosen URL is stored on the shared report object and then read back as
                    // the POST target, so each call overwrites the previous value.
                    lReportPackage.reportContent = reportUrl;
                    String jsonBeat = PluginHostUtils.toJson(pPluginUpdateAction);
                    LogUtils2.debug(lReportPackage.TAG, "PluginUpdateAction result:\n");
                    LogUtils2.logByLevel(lReportPackage.TAG, jsonBeat);
                    // The headers use the action's own tenant id, not the service tenant key that
                    // install and update reports use.
                    final HashMap<String, String> lheaders = MapUtils.buildHeaders(pPluginUpdateAction.getTenantId());
                    HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest().postJsonWithHeaders(lReportPackage.reportContent,
                            jsonBeat,
                            lheaders, new PluginUpdateReportCallback(lReportPackage));
                } else {
                    Log.e(lReportPackage.TAG, "WLCGUrlProtocol is null");
                }
            } else {
                Log.e(TAG, "reportPluginUpdateAction ReportPluginUpdateActionProtocol is null");
            }
        } else {
            // Skipping the server is logged; the event may still have been sent above.
            LogUtils2.warn(TAG, "reportPluginUpdateAction will not send2Server!");
        }
    }

    public static void reportPluginUpdateActionEvent(Application pHostApplication, String pResult) {
        // 获取游戏接口
        ConfigSource lProtocol = ServiceRegistry.get(ConfigSource.class);

        // Runtime actions use report type 200 with the fixed event 300, which sets them apart from
        // install results (100) and update results (200 with the caller's event).
        if (lProtocol != null) {
            ((EventBroadcaster) lProtocol).sendEvent(pHostApplication, 200, 300, pResult);
        } else {
            Log.e(TAG, "reportPluginUpdateActionEvent WLCGGameEventProtocol is null");
        }
    }
}
