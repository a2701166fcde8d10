/*
 * Contract to set up a plugin given the application, an init policy value and a default load
 * callback.
 */
package plugin.host;

import android.app.Application;

import com.aliott.agileplugin.AgilePlugin;

import app.plugin.callback.PluginLoadCallback;

public interface PluginInitializer {
	void initialize(Application app, AgilePlugin plugin, int initPolicy, PluginLoadCallback defaultCallback);

}
