/*
 * Decides whether the plugin may look for a remote update, and filters candidate version entries.
 * requestPluginUpdate reads the tenant key, package name, environment and device id, checks them
 * and the SDK version codes, and prepares a download cache with at least 200 MiB free. It then
 * hands off to the registered PluginInitializer with an InstallResultSink wrapping this checker.
 * The fields it fills are shared state that shouldApplyVersion later compares each
 * PluginVersionBean against, so that filter only gives sound answers after requestPluginUpdate has
 * run. reportUpdateResult and reportCheckProgress log each outcome and may report it, but progress
 * reports are dropped until hostApplication is set.
 */
package app.remoteplugin;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.obrevo.file_transfer.FileTransferUtils;
import com.obrevo.file_transfer.download.FileDownload;
import com.eldanex.gamesdk.WLCGConfig;
import com.eldanex.gamesdk.WLCGGameService;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.PluginVersionBean;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.entity._enum.PluginVersionStateEnum;
import com.eldanex.gamesdk.entity._enum.SystemTypeEnum;
import com.eldanex.gamesdk.entity.update.DeviceId;
import com.eldanex.gamesdk.entity.update.Equipment;
import com.eldanex.gamesdk.entity.update.Model;
import com.eldanex.gamesdk.utils.WLCGSdkSingleTest;
import com.eldanex.storage.GsonUtils;

import java.io.File;
import java.util.List;

import app.fenlalia.PluginUpdateHandler;
import app.plugin.callback.PluginCallback;
import plugin.constants.CachePaths;
import plugin.host.DownloadSource;
import plugin.host.PluginInitializer;
import plugin.host.SaveCallback;
import plugin.host.ServiceRegistry;
import plugin.host.StoreHost;
import plugin.host.ConfigListener;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;
import plugin.util.PluginReporter;

public class PluginUpdateChecker implements DownloadSource {

    public String logTag = LogTag.wrapTag("PluginUpdateCheck");

    /**
     * Base version code of the bundled plugin SDK. shouldApplyVersion requires an entry's version
     * string to equal its decimal text.
     */
    public int pluginBaseVersionCode;
    /**
     * Current SDK version code; here it is only checked to be non-negative.
     */
    public int pluginVersionCode;
    /**
     * Read from the store with an empty-string default. A missing store leaves the value from an
     * earlier call, which is null on the first call.
     */
    public String appDeviceId = null;
    /**
     * May be replaced by the test tenant key once the stored key has passed its emptiness check.
     */
    public String tenantKey = null;
    public String appPackageName = null;
    public String appEnv = null;
    /**
     * Passed as the error text to the listener whenever the check is abandoned.
     */
    public String lastError = null;
    /**
     * Set only after every precondition passes; until then reportCheckProgress drops its events.
     */
    public Application hostApplication;
    /**
     * Config host with a trailing %s format placeholder.
     */
    public String configUrl;
    /**
     * Stays null when no device id is stored; otherwise it is rebuilt on each successful check.
     */
    public DeviceId deviceId;
    public Model deviceModel;
    public Equipment equipment;


    /**
     * Stores a fetched version bean on the registered ConfigListener, which is cast to
     * PluginUpdateActionProvider. It also mirrors the bean's banner status, day, count and message
     * into the provider's update action. Nothing happens when no listener is registered, and a
     * null bean is only logged.
     */
    public final void updatePluginVersion(PluginVersionBean pluginVersionBean) {
        ConfigListener updateProtocol = ServiceRegistry.get(ConfigListener.class);
        if (null != updateProtocol) {
            if (pluginVersionBean == null) {
                Log.e(((PluginUpdateActionProvider) updateProtocol).TAG, "updatePluginVersion: pluginVersionBean cannot be null");
            } else {
                LogUtils2.logDisabled(((PluginUpdateActionProvider) updateProtocol).TAG, "updatePluginVersionBean: " + GsonUtils.toJSONString(pluginVersionBean));
                ((PluginUpdateActionProvider) updateProtocol).versionBean = pluginVersionBean;
                PluginUpdateAction pluginUpdateAction = ((PluginUpdateActionProvider) updateProtocol).updateAction;
                // The banner fields are copied only when the provider already holds an update
                // action. The bean itself is stored either way.
                if (null != pluginUpdateAction) {
                    pluginUpdateAction.setBannerStatus(((PluginUpdateActionProvider) updateProtocol).versionBean.getBannerStatus());
                    ((PluginUpdateActionProvider) updateProtocol).updateAction.setBannerDay(((PluginUpdateActionProvider) updateProtocol).versionBean.getBannerDay());
                    ((PluginUpdateActionProvider) updateProtocol).updateAction.setBannerNum(((PluginUpdateActionProvider) updateProtocol).versionBean.getBannerNum());
                    ((PluginUpdateActionProvider) updateProtocol).updateAction.setBannerMsg(((PluginUpdateActionProvider) updateProtocol).versionBean.getBannerMsg());
                }
            }
        }
    }


    /**
     * Logs a skipped or failed update and sends the text to progress reporting. When
     * isNeedReportByTraceEvent is set, it also reports a WLPluginUpdateResult with code 221 if
     * isUpdateError is true and 225 otherwise, carrying the plugin's current version name and
     * code.
     */
    public final void reportUpdateResult(final Application hostApplication,
                                    AgilePlugin plugin,
                                    final String updateMsg,
                                    final boolean isUpdateError,
                                    final boolean isNeedReportByTraceEvent) {
        String msg = "update GamePlugin---->" + (isUpdateError ? "error" : "skip") + " this update:" + updateMsg;
        Log.i(logTag, msg);
        reportCheckProgress(msg);
        if (isNeedReportByTraceEvent) {
            WLPluginUpdateResult pluginUpdateResult = new WLPluginUpdateResult(
                    plugin.getPluginName(),
                    isUpdateError ? 221 : 225);
            {
                pluginUpdateResult.fromVersionName = plugin.getVersionName();
                pluginUpdateResult.fromVersionCode = plugin.getVersionCode();
                // The log tag is put in front of the message, so the report shows which component
                // produced it.
                pluginUpdateResult.extraMsg = logTag + updateMsg;
            }
            PluginReporter.reportUpdateResult(hostApplication, pluginUpdateResult.updateResultCode, pluginUpdateResult);
        }
    }


    /**
     * Runs a chain of guards, each of which sets canCheckUpdate and stops the chain at the first
     * failure. If any guard fails, the listener gets handleUpdate(0, null, null, lastError) and
     * the method returns. Once all pass, it prepares the download folder and starts the version
     * list request.
     */
    public void requestPluginUpdate(final Application hostApplication,
                                    final AgilePlugin agilePlugin,
                                    final PluginCallback pluginATUpdateListener) {
        // A null listener ends the check; the failure callback below is then skipped for it.
        boolean canCheckUpdate = null != pluginATUpdateListener;
        if (!canCheckUpdate) {
            Log.w(logTag, "PluginATUpdateListener is null!");
        } else {
            canCheckUpdate = hostApplication != null && agilePlugin != null;
            if (!canCheckUpdate) {
                Log.w(logTag, "requestPluginUpdate hostApplication is null or agilePlugin is null!");
            }
        }
        if (canCheckUpdate) {
            Log.v(logTag, "requestPluginUpdate start...");
            // Without a StoreHost the four values keep whatever an earlier call left. On a first
            // call they are null, so the emptiness checks below fail.
            StoreHost storeUtil = ServiceRegistry.get(StoreHost.class);
            if (storeUtil != null) {
                // 获取租户密钥
                tenantKey = WLCGGameService.getInstance().getTenantKey();
                // 获取包名
                HotfixStorage storage = (HotfixStorage) storeUtil;
                // The store is cast to HotfixStorage, and each value falls back to an empty string
                // when its key is absent.
                appPackageName = storage.getStorage(hostApplication).getString("app_packagename", "");
                // 获取运行环境
                appEnv = storage.getStorage(hostApplication).getString("app_environment", "");
                // 获取设备id
                appDeviceId = storage.getStorage(hostApplication).getString("app_device_id", "");
            }
            // The checks run in the order tenant key, package name, environment, and only the
            // first missing value is logged.
            canCheckUpdate = !TextUtils.isEmpty(tenantKey);
            if (!canCheckUpdate) {
                Log.w(logTag, "tenantKey is null!");
            } else {
                canCheckUpdate = !TextUtils.isEmpty(appPackageName);
                if (!canCheckUpdate) {
                    Log.w(logTag, "appPackageName is null!");
                } else {
                    canCheckUpdate = !TextUtils.isEmpty(appEnv);
                    if (!canCheckUpdate) {
                        Log.w(logTag, "appEnv is null!");
                    } else {
                        // The test key replaces the tenant key only after the stored key has
                        // passed its check, so a stored key is still required here.
                        String testTenantKey = WLCGSdkSingleTest.getInstance().getTestTenantKey();
                        if (!TextUtils.isEmpty(testTenantKey)) {
                            Log.w(logTag, "使用WLCGSdkSingleTest配置的testTenantKey:" + testTenantKey);
                            tenantKey = testTenantKey;
                        }
                        LogUtils2.debug(logTag, "tenantKey=" + tenantKey
                                + " appPackageName=" + appPackageName
                                + " appEnv=" + appEnv
                                + " appDeviceId=" + appDeviceId);
                        // 获取外部sdk的基础版本号
                        pluginBaseVersionCode = WLCGConfig.getGamePluginSDKBaseVersionCode();
                        // A negative code ends the check and is reported as an error with a trace
                        // event; zero is accepted.
                        canCheckUpdate = pluginBaseVersionCode >= 0;
                        if (!canCheckUpdate) {
                            reportUpdateResult(hostApplication, agilePlugin, "skip update,pluginBaseVersionCode is less than zero:" + pluginBaseVersionCode, true, true);
                        } else {
                            // 获取外部sdk的版本号
                            pluginVersionCode = WLCGConfig.getGamePluginSDKVersionCode();
                            canCheckUpdate = pluginVersionCode >= 0;
                            if (!canCheckUpdate) {
                                reportUpdateResult(hostApplication, agilePlugin, "skip update,pluginVersionCode is less than zero:" + pluginVersionCode, true, true);
                            } else {
                                // The SaveCallback service is cast to ReportUrlConfig to read its
                                // config host. A missing config is reported as a skip with no
                                // trace event.
                                ReportUrlConfig reportUrlConfig = (ReportUrlConfig) ServiceRegistry.get(SaveCallback.class);
                                canCheckUpdate = null != reportUrlConfig;
                                if (!canCheckUpdate) {
                                    reportUpdateResult(hostApplication, agilePlugin, "skip update,WLCGUrlProtocol is null", false, false);
                                } else {
                                    // For example, host "H" gives "H/%s".
                                    configUrl = reportUrlConfig.configUrl + "/%s";
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!canCheckUpdate) {
            // This null check is needed because a null listener is itself one of the ways to reach
            // this branch.
            if (null != pluginATUpdateListener) {
                ((PluginUpdateHandler) pluginATUpdateListener).handleUpdate(0, null, null, lastError);
            }
            return;
        }
        File downloadCacheDir = new File(hostApplication.getCacheDir(), CachePaths.downloadCacheDir);
        // If the cache folder under the app's cache dir cannot be created, the check ends and the
        // failure is reported with a trace event.
        canCheckUpdate = PluginHostUtils.createDir(downloadCacheDir);
        if (!canCheckUpdate) {
            reportUpdateResult(hostApplication, agilePlugin, "创建插件更新时文件的缓存文件夹失败！", false, true);
        } else {
            Log.d(logTag, "plugin update cache dir=" + downloadCacheDir.getAbsolutePath());
            // Both the transfer library's static context and the downloader's folder are set here.
            // Both are process-wide, so they affect every later download.
            FileTransferUtils.context = hostApplication;
            FileDownload.getInstance().setFolder(downloadCacheDir.getAbsolutePath());
            long availableSpace = PluginHostUtils.getAvailableSpace(downloadCacheDir.getAbsolutePath());
            // 需要至少200MB可用空间
            canCheckUpdate = availableSpace >= 209715200L;
            if (!canCheckUpdate) {
                reportUpdateResult(hostApplication, agilePlugin,
                        "本地存储可用空间不足:" + Formatter.formatFileSize(hostApplication, availableSpace) + ",小于" + Formatter.formatFileSize(hostApplication, 209715200L),
                        false, true);
            }
        }
        // The listener cannot be null here, because reaching this point needs the first guard to
        // have passed.
        if (!canCheckUpdate) {
            ((PluginUpdateHandler) pluginATUpdateListener).handleUpdate(0, null, null, lastError);
            return;
        }

        // Stored only now, so on a first call the progress reports from earlier failure paths are
        // dropped.
        this.hostApplication = hostApplication;
        // With no stored device id, deviceId keeps any earlier value.
        if (!TextUtils.isEmpty(appDeviceId)) {
            deviceId = new DeviceId(appDeviceId);
        }
        deviceModel = new Model(android.os.Build.MODEL);
        equipment = new Equipment(android.os.Build.BRAND);

        // Without a registered PluginInitializer the check stops with only a log line, and the
        // listener is never called.
        PluginInitializer requestProtocol = ServiceRegistry.get(PluginInitializer.class);
        if (requestProtocol != null) {
            requestProtocol.initialize(hostApplication, agilePlugin, pluginBaseVersionCode, new InstallResultSink(this, pluginATUpdateListener, hostApplication, agilePlugin));
        } else {
            Log.e(logTag, "WLCGPluginUpdateRequestProtocol is null!!!");
        }
    }

    /**
     * Passes a version entry through six checks, each returning false on a mismatch: Android
     * system type, OPEN status, version equal to pluginBaseVersionCode, and tenant key, package
     * name and environment equal to the stored values. An entry that passes all six is then
     * rejected only if its androidVersion JSON lists SDK levels that do not include this device's.
     * Each rejection is logged and sent to progress reporting.
     */
    public final boolean shouldApplyVersion(PluginVersionBean pluginVersionBean) {
        boolean shouldApplyVersion = false;
        if (pluginVersionBean == null) {
            reportCheckProgress("PluginVersionBean为null，跳过此版本信息！");
            LogUtils2.debug(logTag, "PluginVersionBean is null,skip this");
            return shouldApplyVersion;
        }

        // step1: systemType是否为android
        if (!TextUtils.equals(pluginVersionBean.getSystemType(), SystemTypeEnum.ANDROID.value)) {
            reportCheckProgress(pluginVersionBean.getId() + "不是Android任务，跳过此版本信息！");
            LogUtils2.debug(logTag, pluginVersionBean.getId() + " not Android task,skip this");
            return shouldApplyVersion;
        }

        // step2: 是否为open状态
        if (pluginVersionBean.getStatus() != PluginVersionStateEnum.OPEN.value) {
            reportCheckProgress(pluginVersionBean.getId() + "不是open状态,open is [" + PluginVersionStateEnum.OPEN.value + "]，task is [" + pluginVersionBean.getStatus() + "]，跳过此版本信息！");
            LogUtils2.debug(logTag, pluginVersionBean.getId() + " task not open,skip this");
            return shouldApplyVersion;
        }

        // step3: version是否存在且和插件原始version一致
        if (!TextUtils.equals(String.valueOf(pluginBaseVersionCode), pluginVersionBean.getVersion())) {
            reportCheckProgress(pluginVersionBean.getId() + "version不匹配,插件的基础version是[" + pluginBaseVersionCode + "],task的version是[" + pluginVersionBean.getVersion() + "],跳过此版本信息！");
            LogUtils2.debug(logTag, pluginVersionBean.getId() + " version not match,skip this");
            return shouldApplyVersion;
        }

        // step4: 租户key是否一致
        if (!TextUtils.equals(tenantKey, pluginVersionBean.getTenantId())) {
            reportCheckProgress(pluginVersionBean.getId() + "租户不匹配，当前租户是[" + tenantKey + "],task租户是[" + pluginVersionBean.getTenantId() + "],跳过此版本信息！");
            LogUtils2.debug(logTag, pluginVersionBean.getId() + " tenantId not match,skip this");
            return shouldApplyVersion;
        }

        // step5: 包名是否对应
        if (!TextUtils.equals(appPackageName, pluginVersionBean.getAppPackName())) {
            reportCheckProgress(pluginVersionBean.getId() + "包名不匹配,当前包名是[" + appPackageName + "],task包名是[" + pluginVersionBean.getAppPackName() + "],跳过此版本信息！");
            LogUtils2.debug(logTag, pluginVersionBean.getId() + " packageName not match,skip this");
            return shouldApplyVersion;
        }

        // step6: 环境是否对应
        if (!TextUtils.equals(appEnv, pluginVersionBean.getEnv())) {
            reportCheckProgress(pluginVersionBean.getId() + "env不匹配,当前env是[" + appEnv + "],task env是[" + pluginVersionBean.getEnv() + "],跳过此版本信息！");
            LogUtils2.debug(logTag, pluginVersionBean.getId() + " env not match,skip this");
            return shouldApplyVersion;
        }

        // Set to true before step 7, so an absent or empty list accepts the entry.
        shouldApplyVersion = true;
        // step7: android版本是否对应
        String androidVersionJson = pluginVersionBean.getAndroidVersion();
        LogUtils2.logDisabled(logTag, "androidVersion list:" + androidVersionJson);
        if (!TextUtils.isEmpty(androidVersionJson)) {
            try {
                List<String> parseArray = GsonUtils.parseArray(androidVersionJson, String.class);
                if (!parseArray.isEmpty()) {
                    // The SDK level is compared as text. For example, the list ["29","30"] accepts
                    // a device with SDK_INT 30 and rejects one with 28.
                    shouldApplyVersion = parseArray.contains(String.valueOf(Build.VERSION.SDK_INT));
                } else {
                    // 没有指定android版本，不区分
                    Log.e(logTag, "parse androidVersion is empty，没有指定andorid版本，需要添加这个更新任务");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(logTag, "skip this update bean for parse androidVersion fail:" + e.toString());
                // Any exception during parsing rejects the entry instead of accepting it.
                shouldApplyVersion = false;
            }
        } else {
            // 没有指定android版本，不区分
            Log.e(logTag, "androidVersion is empty，没有指定andorid版本，需要添加这个更新任务");
        }
        return shouldApplyVersion;
    }


    /**
     * Sends progress text as a plugin update action event only when hostApplication is set and the
     * test switch for these events is on. Otherwise the text is dropped, with an error log when
     * there is no application.
     */
    public final void reportCheckProgress(final String checkProgress) {
        if (hostApplication == null) {
            Log.e(logTag, "when reportCheckProgress,mHostApplication is null!!!");
            return;
        }
        if (WLCGSdkSingleTest.getInstance().isReportPluginUpdateCheckProgressEvent()) {
            PluginReporter.reportPluginUpdateActionEvent(hostApplication, checkProgress);
        }
    }

}
