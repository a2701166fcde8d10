/*
 * Supplies the plugin configuration. On the first getPluginConfig call it builds a PluginConfig
 * from fixed literal values: container, game plugin and crash plugin names with their version
 * names and codes, and two library version names. It then caches the object in the public field,
 * so later calls on the same instance return that object unchanged.
 */
package plugin.config;

import android.app.Application;

import com.eldanex.gamesdk.entity.PluginConfig;

import sdk.plugin.core.config.PluginConfigProvider;
import sdk.plugin.core.util.ClassLoadTracer;

/**
 * PluginConfigProvider的实现
 */
public class PluginConfigProviderImpl implements PluginConfigProvider {
    /**
     * Null until the first getPluginConfig call; because the field is public, a value set
     * beforehand is returned as is and the defaults below are never applied.
     */
    public PluginConfig pluginConfig;

    static {
        // Runs once when the class is initialized, recording a class load under the label
        // "GetPluginConfig".
        ClassLoadTracer.trace("GetPluginConfig");
    }

    @Override
    public PluginConfig getPluginConfig(final Application app) {
        if (pluginConfig == null) {
            pluginConfig = new PluginConfig();

            // Remote plugin loading stays disabled in this configuration.
            boolean loadRemotePlugin = false;

            String containerName = "wl";
            String containerVerCode = "V20231222_3.28.5";
            //容器版本号
            int containerVerNumberCode = 3285;

            String gamePluginName = "obrevo_game";
            //基础包版本号
            int gamePluginBaseVerCode = 100660;
            //插件包版本名
            String gamePluginVerName = "1006.6.0";
            //插件包版本号
            int gamePluginVerCode = 100660;

            String fenlaLiaName = "wl_catchcrash";
            int fenlaLiaBaseVerCode = 130;
            String fenlaLiaVerName = "V20230601_1.3.0";
            int fenlaLiaVerCode = 130;
            //wlcgsdk版本名
            String wlcgsdkVerName = "V3.28.5_20231222_1006.6.0";
            //基础包库版本名称
            String gameLibraryVerName = "V4.10.0_20231222-20.3.0-bate-best(touch)";

            pluginConfig.setLoadRemotePlugin(loadRemotePlugin);
            // The stored container version name is the container name and its version string
            // joined with an underscore.
            pluginConfig.setContainerVerName(containerName + "_" + containerVerCode);
            pluginConfig.setContainerVerCode(containerVerNumberCode);
            pluginConfig.setGamePluginName(gamePluginName);
            pluginConfig.setGamePluginBaseVerCode(gamePluginBaseVerCode);
            pluginConfig.setGamePluginVerName(gamePluginVerName);
            pluginConfig.setGamePluginVerCode(gamePluginVerCode);
            pluginConfig.setFenlaLiaName(fenlaLiaName);
            pluginConfig.setFenlaLiaBaseVerCode(fenlaLiaBaseVerCode);
            pluginConfig.setFenlaLiaVerName(fenlaLiaVerName);
            pluginConfig.setFenlaLiaVerCode(fenlaLiaVerCode);
            pluginConfig.setWlcgsdkVerName(wlcgsdkVerName);
            pluginConfig.setGameLibraryVerName(gameLibraryVerName);

        }

        // The same cached object is returned each time, so changes a caller makes to it are seen
        // by later callers of this instance.
        return pluginConfig;
    }

}
