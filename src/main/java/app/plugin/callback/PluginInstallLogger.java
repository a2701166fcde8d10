/*
 * Reports plugin init results to the log. Failure, success and suspend each log a one-line message
 * with the plugin name, then a JSON dump of the whole info object. Only failure goes straight to
 * Android's Log.e; the other two use debug level.
 */
package app.plugin.callback;

import android.util.Log;

import plugin.install.PluginInitListener;
import sdk.agile.plugin.info.PluginInitInfo;

import app.util.LogBuilder;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;

public class PluginInstallLogger implements PluginInitListener {


    /**
     * Wrapped through LogTag on every call rather than once, so a change to this field applies to
     * the next log line.
     */
    public String tag = "PluginInstall";

    @Override
    public void onInitFailure(PluginInitInfo pluginInfo) {
        // Reads pluginName directly, so a null pluginInfo throws NullPointerException before
        // anything is logged.
        Log.e(LogTag.wrapTag(tag), LogBuilder.newBuilder("plugin install fail：pluginName：")
                .append(pluginInfo.pluginName).toString());
        LogUtils2.logByLevel(LogTag.wrapTag(tag),
                PluginHostUtils.toJson(pluginInfo));
    }

    @Override
    public void onInitSuccess(PluginInitInfo pluginInfo) {

        LogUtils2.debug(LogTag.wrapTag(tag), LogBuilder.newBuilder("plugin install Success：pluginName：")
                .append(pluginInfo.pluginName).toString());
        LogUtils2.logByLevel(LogTag.wrapTag(tag),
                PluginHostUtils.toJson(pluginInfo));
    }

    @Override
    public void onInitSuspend(PluginInitInfo pluginInfo) {

        LogUtils2.debug(LogTag.wrapTag(tag), LogBuilder.newBuilder("plugin install Suspend：")
                .append(pluginInfo.pluginName).toString());
        LogUtils2.logByLevel(LogTag.wrapTag(tag),
                PluginHostUtils.toJson(pluginInfo));
    }
}
