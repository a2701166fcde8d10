/*
 * Builds a PluginConfig on its first request, with fixed container, game-plugin and crash-plugin
 * version names and codes, and returns that same cached instance on every later call.
 */
package app.remoteplugin;

import android.app.Application;

import com.eldanex.gamesdk.entity.PluginConfig;

import plugin.host.WhiteListHost;
import plugin.util.LogTag;

public class PluginConfigProvider implements WhiteListHost {
    public PluginConfig pluginConfig;

    private final static String TAG = LogTag.wrapTag("GetPluginConfig");


    /**
     * The context argument is not read, so every call returns the same config whatever is passed.
     */
    public PluginConfig getPluginConfig(Application context) {
        if (pluginConfig == null) {
            pluginConfig = new PluginConfig();
            pluginConfig.setLoadRemotePlugin(false);//是否是加载远端插件
            pluginConfig.setContainerVerName("wl_V20230823_3.28.3");
            pluginConfig.setContainerVerCode(3283);
            pluginConfig.setGamePluginName("obrevo_game");
            // RemotePluginDownloader compares this base version code with the one read from a
            // downloaded plugin file, and the two must be equal for the file to pass its check.
            pluginConfig.setGamePluginBaseVerCode(100640);
            pluginConfig.setGamePluginVerName("1006.4.0");
            pluginConfig.setGamePluginVerCode(100640);

            pluginConfig.setFenlaLiaName("wl_catchcrash");
            pluginConfig.setFenlaLiaBaseVerCode(130);
            pluginConfig.setFenlaLiaVerName("V20230601_1.3.0");
            pluginConfig.setFenlaLiaVerCode(130);
            pluginConfig.setWlcgsdkVerName("wl_V4.10.0_20230823_1006.4.0");
            pluginConfig.setGameLibraryVerName("V4.10.0_20230721-20.2.0-bate-best(touch)");
        }
        return pluginConfig;
    }
}
