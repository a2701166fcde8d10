/*
 * Supplies a plugin version list without a network request. It reads tenant and app identifiers
 * from the store service for logging, then parses a fixed JSON array into PluginVersionBean
 * objects. The result goes to the callback, which must be an InstallResultSink. It is called
 * exactly once, with the parsed list, or with null when parsing fails.
 */
package app.plugin.versions;

import android.app.Application;
import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.WLCGGameService;
import com.eldanex.gamesdk.entity.PluginVersionBean;
import com.eldanex.storage.GsonUtils;

import java.util.List;

import app.plugin.callback.PluginLoadCallback;
import app.remoteplugin.HotfixStorage;
import app.remoteplugin.InstallResultSink;
import app.util.LogBuilder;
import plugin.host.PluginInitializer;
import plugin.host.ServiceRegistry;
import plugin.host.StoreHost;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;

/*本地的版本检查*/
public class PluginVersionLoader implements PluginInitializer {
    /**
     * These four fields are filled only when a StoreHost is registered. Otherwise they keep
     * earlier values, null on the first call, and are logged as such.
     */
    public String tenantKey;
    public String appPackageName;
    public String appEnvironment;
    public String appDeviceId;
    public Application application;
    /**
     * Fixed JSON array of two version entries that differ only in serviceName. It is the sole
     * source of the list handed to the callback.
     */
    public String pluginListJson =
            "[{\"id\": \"aaaaaa\",\"tenantId\": \"123456789\",\"systemType\": \"2\",\"appPackName\": \"yuanshen\",\"env\": \"live\",\"version\": \"101\",\"type\": \"1\",\"packageName\": \"aa\",\"packageAddress\": \"aa\",\"packageLen\": 10,\"packageMd5\": \"1235\",\"serviceName\": \"aa.1\",\"serviceAddress\": \"aa\",\"serviceLen\": 10,\"serviceMd5\": \"1235\",\"deviceId\": [{\"deviceId\":\"demo_device\"},{\"deviceId\":\"456\"}],\"equipment\": [{\"equipment\":\"samsung\"},{\"equipment\":\"456\"}],\"model\": [{\"model\":\"SM-N9600\"},{\"model\":\"456\"}],\"status\": 1}, " +
            "{\"id\": \"aaaaaa\",\"tenantId\": \"123456789\",\"systemType\": \"2\",\"appPackName\": \"yuanshen\",\"env\": \"live\",\"version\": \"101\",\"type\": \"1\",\"packageName\": \"aa\",\"packageAddress\": \"aa\",\"packageLen\": 10,\"packageMd5\": \"1235\",\"serviceName\": \"aa.2\",\"serviceAddress\": \"aa\",\"serviceLen\": 10,\"serviceMd5\": \"1235\",\"deviceId\": [{\"deviceId\":\"demo_device\"},{\"deviceId\":\"456\"}],\"equipment\": [{\"equipment\":\"samsung\"},{\"equipment\":\"456\"}],\"model\": [{\"model\":\"SM-N9600\"},{\"model\":\"456\"}],\"status\": 1}]";
    public String logTag =LogTag.wrapTag("PluginVersionListLocalJson");

    @Override
    public void initialize(Application application, AgilePlugin agilePlugin, int initWay, PluginLoadCallback callback) {
        LogUtils2.debug(logTag,"start request");
        // Stored before the lookup because the storage reads below take this application as their
        // context.
        this.application = application;

        StoreHost protocol = ServiceRegistry.get(StoreHost.class);

        if (protocol == null) {
            Log.e(logTag,"WLCGStoreProtocol is null");
        } else {
            // Assumes the registered StoreHost is also a HotfixStorage. Any other implementation
            // throws ClassCastException here, outside the try block.
            HotfixStorage storage = (HotfixStorage) protocol;
            tenantKey = WLCGGameService.getInstance().getTenantKey();
            appPackageName = storage.get(this.application, "app_packagename");
            appEnvironment = storage.get(this.application, "app_environment");
            appDeviceId = storage.get(this.application, "app_device_id");
        }
        // Logs the identifiers even when the store was missing, so null values show which path was
        // taken.
        LogUtils2.debug(logTag, LogBuilder.newBuilder("tenantKey=").append(tenantKey).append(" appPackageName=").append(appPackageName).append(" appEnv=").append(appEnvironment).append(" appDeviceId=").append(appDeviceId).toString());

        // Marks whether the callback already got the parsed list, so the catch block never reports
        // a second time.
        boolean delivered = false;
        try {
            // The callback must be a InstallResultSink. It gets the parsed list, or null when
            // parsing throws.
            List<PluginVersionBean> list = GsonUtils.parseArray(pluginListJson, PluginVersionBean.class);
            // Set before the call, so an exception thrown inside checkUpdate or the cast is only
            // logged. The callback is not called again with null.
            delivered = true;
            ((InstallResultSink) callback).checkUpdate(list);
        }catch (Exception e){
            Log.e(logTag, PluginHostUtils.getStackTraceString(e));
            // Only a parse failure reaches here with delivered still false. The callback then gets
            // null in place of a list. If the callback is not an InstallResultSink, this cast
            // throws out of the method.
            if (!delivered) {
                ((InstallResultSink) callback).checkUpdate(null);
            }
        }

    }
}
