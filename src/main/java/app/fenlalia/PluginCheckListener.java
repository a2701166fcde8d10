/*
 * Install hooks for the game plugin. startInstall begins the install with a callback that is
 * created once on the manager. onInstallFail records, reports and forwards a failed result.
 */
package app.fenlalia;

import android.util.Log;

import com.eldanex.gamesdk.entity.WLPluginInstallResult;

import app.plugin.callback.PluginFilter;
import plugin.util.LogUtils2;
import plugin.util.PluginReporter;

public class PluginCheckListener implements PluginFilter {

    final GamePluginManager updater;

    public PluginCheckListener(GamePluginManager updater) {
        this.updater = updater;
    }

    @Override
    public void startInstall() {
        // 开始安装
        if (GamePluginManager.getInitCallback(updater) == null) {
            // Created lazily and stored, so repeated starts reuse the same callback instance.
            GamePluginManager.setInitCallback(updater, updater.new InitCallback2());
        }
        LogUtils2.verbose(GamePluginManager.TAG_MAIN, "start install plugin");
        GamePluginManager.getPluginManager(updater).install("obrevo_game", GamePluginManager.getInitCallback(updater), null);
    }

    @Override
    public void onInstallFail(WLPluginInstallResult installResultEntity) {
        // Clears the in-progress flag first. A copy of the result is then stored, and that stored
        // copy is reported with its own code and forwarded.
        GamePluginManager.setInitInProgress(updater, false);
        Log.e(GamePluginManager.TAG_MAIN, "PluginCheckListener onFail!!!");
        GamePluginManager.setInstallFailResult(updater, installResultEntity.cloneOne());
        PluginReporter.reportInstallResult(GamePluginManager.getApplication(updater), GamePluginManager.getInstallFailResult(updater).installResultCode,
                GamePluginManager.getInstallFailResult(updater));
        GamePluginManager.forwardInstallResult(updater, GamePluginManager.getInstallFailResult(updater));
    }

}
