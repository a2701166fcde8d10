/*
 * Builds the URL of the plugin version list and sends the GET request. initialize stores the
 * application, plugin and callback, and gets an update action from the ConfigListener provider or
 * creates a new one. It reads the tenant key, package name, environment and device id from the
 * store, then hashes them together with the version to form the file name. sendRequest issues the
 * request with a VersionListCallback bound to this object and logs the count of a RetryCounter
 * built with 2.
 */
package app.remoteplugin;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.WLCGGameService;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.utils.WLCGSdkSingleTest;
import com.eldanex.http.HttpRequestFactory;

import app.plugin.callback.PluginLoadCallback;
import plugin.host.ConfigListener;
import plugin.host.PluginInitializer;
import plugin.host.SaveCallback;
import plugin.host.ServiceRegistry;
import plugin.host.StoreHost;
import plugin.common.RetryCounter;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.Md5Utils;

public class PluginVersionListRequester implements PluginInitializer {

    public String logTag = LogTag.wrapTag("PluginVersionListRequest");

    public PluginLoadCallback listener;
    public AgilePlugin agilePlugin;
    public PluginUpdateAction updateAction;
    public String tenantKey;
    public String packageName;
    public String environment;
    public String deviceId;
    public Application hostApplication;

    public RetryCounter requestParams = new RetryCounter(2);
    public String requestUrl = null;

    @Override
    public void initialize(Application hostApplication, AgilePlugin agilePlugin, int pluginVersion, PluginLoadCallback listener) {
        LogUtils2.debug(logTag, "start request");
        this.hostApplication = hostApplication;
        this.agilePlugin = agilePlugin;
        this.listener = listener;
        //获取插件实例
        ConfigListener updateProtocol = ServiceRegistry.get(ConfigListener.class);
        if (null != updateProtocol) {
            updateAction = ((PluginUpdateActionProvider) updateProtocol).buildUpdateAction(hostApplication);
        } else {
            Log.e(logTag, "从GetPluginUpdateActionProtocol获取PluginUpdateAction失败，尝试new一个！");
            updateAction = new PluginUpdateAction();
        }
        // The old version recorded on the action is the passed-in version, as text.
        updateAction.setOldVersion(String.valueOf(pluginVersion));
        StoreHost storeUtil = ServiceRegistry.get(StoreHost.class);
        // Without a store the fields stay null, and string concatenation then puts the text "null"
        // into the hash input below.
        if (storeUtil != null) {
            tenantKey = WLCGGameService.getInstance().getTenantKey();
            HotfixStorage storage = (HotfixStorage) storeUtil;
            packageName = storage.get(hostApplication, "app_packagename");
            environment = storage.get(this.hostApplication, "app_environment");
            deviceId = storage.get(this.hostApplication, "app_device_id");
        } else {
            Log.e(logTag, "WLCGStoreProtocol is null");
        }
        // The test tenant key applies here even when no stored key exists.
        String testTenantKey = WLCGSdkSingleTest.getInstance().getTestTenantKey();
        if (!TextUtils.isEmpty(testTenantKey)) {
            Log.w(logTag, "使用WLCGSdkSingleTest配置的testTenantKey:" + testTenantKey);
            tenantKey = testTenantKey;
        }
        LogUtils2.debug(logTag, "tenantKey=" + tenantKey
                + " appPackageName=" + packageName
                + " appEnv=" + environment
                + " appDeviceId=" + deviceId);
        ReportUrlConfig reportUrlConfig = (ReportUrlConfig) ServiceRegistry.get(SaveCallback.class);
        if (reportUrlConfig != null) {
            //组装请求URL
            String token = tenantKey;
            // The parts are joined with no separators. For example, tenant T, environment E,
            // package P and version 5 give "TEP5".
            String params = tenantKey + environment + packageName + pluginVersion;
            String finalParam = Md5Utils.hashConcat(params, "");
            // The raw tenant key forms a path segment, and %s becomes the hash, giving
            // host/sdkhot/<tenant>/<hash>.html.
            String url = reportUrlConfig.configUrl + "/sdkhot/" + token + "/%s.html";
            //填充变量，获取URL字符串
            String fileName = String.format(url, finalParam);
            LogUtils2.debug(logTag, "url=" + fileName);
            requestUrl = fileName;
            sendRequest();
        } else {
            Log.e(logTag, "WLCGUrlProtocol is null");
            // The callback is cast to InstallResultSink and receives checkUpdate(null); no request
            // is sent.
            if (null != this.listener) {
                ((InstallResultSink) this.listener).checkUpdate(null);
            }
        }
    }

    /**
     * Reuses the stored requestUrl, so initialize must have built it first; calling this again
     * repeats the same request.
     */
    public final void sendRequest() {
        LogUtils2.debug(logTag, "start requestPluginVersionListInfo," + requestParams.count);
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest().get(requestUrl, new VersionListCallback(this));
    }

}
