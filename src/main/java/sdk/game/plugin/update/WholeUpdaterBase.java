/*
 * Abstract contract for updaters that replace a plugin with a whole file; UpdaterFactory picks
 * LocalWholeUpdater or a remote subclass by load type, and subclasses log under the shared,
 * reassignable tag field.
 */
package sdk.game.plugin.update;

import android.app.Application;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

/**
 * Updates or rolls back a plugin with a whole plugin file.
 */
public abstract class WholeUpdaterBase implements ActiveUpdater {
    public String tag = UpdateCallbacks.TAG;

    public abstract void update(Application application, AgilePlugin plugin, WLPluginUpdate pluginUpdate, WLPluginUpdateListener updateListener);

    public abstract void rollback(Application application, AgilePlugin plugin, WLPluginUpdate pluginUpdate, WLPluginUpdateListener updateListener);
}
