/*
 * Installs a plugin from the file path named in the update request. update and rollback both call
 * install, and besides its log line the rollback flag only decides whether the newer-version rule
 * applies. install runs its checks in a fixed order (file accessible, MD5 when one is given,
 * version) and stops at the first that fails, reporting it through UpdateCallbacks.notifyFailure
 * with its own error code; only after all pass does it hand the file to the plugin and report the
 * plugin's answer.
 */
package sdk.game.plugin.update;

import android.app.Application;
import android.text.TextUtils;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.R;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import java.io.File;

import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;

/**
 * Installs a whole plugin file that lies on this device. An update must be newer than the
 * installed version; a rollback may go to any version.
 */
public class LocalWholeUpdater extends WholeUpdaterBase {

    @Override
    public void update(Application application, AgilePlugin plugin, WLPluginUpdate pluginUpdate, WLPluginUpdateListener updateListener) {
        install(application, plugin, pluginUpdate, updateListener, false);
    }

    @Override
    public void rollback(Application application, AgilePlugin plugin, WLPluginUpdate pluginUpdate, WLPluginUpdateListener updateListener) {
        install(application, plugin, pluginUpdate, updateListener, true);
    }

    void install(Application application, AgilePlugin plugin, WLPluginUpdate pluginUpdate, WLPluginUpdateListener listener, boolean rollback) {
        LogUtils2.debug(tag, "this plugin " + (rollback ? "rollback" : "update") + " by [LocalFilePluginUpdater]");
        File file = new File(pluginUpdate.getPluginPath());
        PluginHostUtils.openFilePermission(file);
        if (!PluginHostUtils.isAccessibleFile(file)) {
            UpdateCallbacks.notifyFailure(pluginUpdate, plugin, -3102, "plugin file is not accessible: " + file, listener);
            return;
        }
        // A null or empty MD5 skips the digest check, since TextUtils.isEmpty is true for both.
        if (!TextUtils.isEmpty(pluginUpdate.getPluginMD5()) && !PluginHostUtils.checkFileMd5(file, pluginUpdate.getPluginMD5())) {
            UpdateCallbacks.notifyFailure(pluginUpdate, plugin, -3103, application.getString(R.string.wlplugin_patchfile_md5_nor_match), listener);
            return;
        }
        if (!rollback) {
            try {
                // Requires a strictly higher code: with the plugin at "5", an update carrying 5
                // fails with 101 and one carrying 6 goes on.
                if (pluginUpdate.getVersionCode() <= Long.parseLong(plugin.getVersionCode())) {
                    UpdateCallbacks.notifyFailure(pluginUpdate, plugin, 101, application.getString(R.string.wlplugin_plugin_version_not_match2), listener);
                    return;
                }
            } catch (NumberFormatException e) {
                // A current version code that isn't a number, null included, only logs a warning;
                // install then carries on as if the check had passed.
                LogUtils2.warn(tag, "version code check fail: " + plugin.getVersionCode());
            }
        }
        // Read before plugin.update, so the success result carries the version that was installed
        // before this file.
        String fromVersionCode = plugin.getVersionCode();
        String fromVersionName = plugin.getVersionName();
        if (plugin.update(file.getAbsolutePath())) {
            UpdateCallbacks.notifySuccess(pluginUpdate, plugin, fromVersionCode, fromVersionName, listener);
        } else {
            UpdateCallbacks.notifyFailure(pluginUpdate, plugin, -3120, "plugin file was not taken: " + file, listener);
        }
    }
}
