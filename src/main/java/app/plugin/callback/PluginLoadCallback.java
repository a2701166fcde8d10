package app.plugin.callback;

import com.eldanex.gamesdk.entity.PluginVersionBean;

import java.util.List;

/**
 * Receives the plugin version list, or null when it could not be had.
 */
public interface PluginLoadCallback {
    void checkUpdate(List<PluginVersionBean> updates);
}
