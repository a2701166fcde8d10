package sdk.agile.plugin.result;

import android.app.Application;

import com.aliott.agileplugin.AgilePlugin;
import com.aliott.agileplugin.AgilePluginManager;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;

import java.util.HashMap;

/**
 * Small builders for install results and request headers.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** A failed install (120) of the plugin, with the error code and message. */
    public static WLPluginInstallResult createInstallResult(AgilePlugin plugin, String channel, int errorCode, String message) {
        WLPluginInstallResult result = new WLPluginInstallResult(plugin == null ? "obrevo_game" : plugin.getPluginName());
        result.installResultCode = 120;
        result.currentVersion = plugin == null ? null : plugin.getVersionCode();
        result.errorCode = errorCode;
        result.channel = channel;
        result.extraMsg = message;
        return result;
    }

    /** The version code of the plugin as it is loaded now, or "-1" when there is no such plugin. */
    public static String getLoadedVersion(Application application, String pluginName) {
        AgilePlugin plugin = AgilePluginManager.instance().getPlugin(pluginName);
        return plugin == null ? "-1" : plugin.getVersionCode();
    }

    /** JSON request headers carrying the tenant. */
    public static HashMap<String, String> buildHeaders(String tenantId) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("tenantId", tenantId == null ? "" : tenantId);
        return headers;
    }
}
