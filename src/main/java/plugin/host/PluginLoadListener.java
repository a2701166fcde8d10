/*
 * Empty interface; WhiteListRequester implements it without adding required methods.
 */
package plugin.host;

public interface PluginLoadListener {
}
