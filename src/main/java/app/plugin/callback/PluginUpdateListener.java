/*
 * Adds nothing to WLPluginUpdateListener; it only gives that type a local name.
 */
package app.plugin.callback;

import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

public interface PluginUpdateListener extends WLPluginUpdateListener {
}
