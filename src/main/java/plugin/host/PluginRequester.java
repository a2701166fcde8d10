/*
 * Method-free interface implemented by PluginInfoRequester; it only marks the type.
 */
package plugin.host;

public interface PluginRequester {
}
