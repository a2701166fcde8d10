package sdk.game.plugin.update;

import android.app.Application;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import app.plugin.callback.PluginUpdateListener;

/**
 * Patch files on this device. This host has no patcher for plugin files, so every patch update
 * fails with -3104, which lets the update handler fall back to the whole plugin file.
 */
public class LocalPatchUpdater extends PatchUpdaterBase {

    @Override
    public void update(Application application, AgilePlugin plugin, WLPatchPluginUpdate patchUpdate, PluginUpdateListener updateListener) {
        UpdateCallbacks.notifyFailure(patchUpdate, plugin, -3104, "no patcher for plugin files on this host", updateListener);
    }

    @Override
    public void rollback(Application application, AgilePlugin plugin, WLPatchPluginUpdate patchUpdate, PluginUpdateListener updateListener) {
        update(application, plugin, patchUpdate, updateListener);
    }
}
