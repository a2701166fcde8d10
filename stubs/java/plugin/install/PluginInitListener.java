// Stand-in for the plugin framework (outside code, not served): install callbacks.
package plugin.install;

import sdk.agile.plugin.info.PluginInitInfo;

public interface PluginInitListener {
    void onInitFailure(PluginInitInfo pluginInfo);

    void onInitSuccess(PluginInitInfo pluginInfo);

    void onInitSuspend(PluginInitInfo pluginInfo);
}
