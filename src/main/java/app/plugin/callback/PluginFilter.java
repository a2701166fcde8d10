package app.plugin.callback;

import com.eldanex.gamesdk.entity.WLPluginInstallResult;

/**
 * Next step of a plugin install: go on installing, or report a failed install.
 */
public interface PluginFilter {
    void startInstall();

    void onInstallFail(WLPluginInstallResult installResultEntity);
}
