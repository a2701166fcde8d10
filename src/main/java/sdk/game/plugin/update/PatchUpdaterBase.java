/*
 * Abstract contract for updaters that apply a patch file and report to a PluginUpdateListener;
 * UpdaterFactory picks the local or remote subclass by load type, and all of them log under the
 * reassignable tag field.
 */
package sdk.game.plugin.update;

import android.app.Application;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import app.plugin.callback.PluginUpdateListener;

/**
 * Updates or rolls back a plugin with a patch file.
 */
public abstract class PatchUpdaterBase implements ActiveUpdater {
    public String tag = UpdateCallbacks.TAG;

    public abstract void update(Application application, AgilePlugin plugin, WLPatchPluginUpdate patchUpdate, PluginUpdateListener updateListener);

    public abstract void rollback(Application application, AgilePlugin plugin, WLPatchPluginUpdate patchUpdate, PluginUpdateListener updateListener);
}
