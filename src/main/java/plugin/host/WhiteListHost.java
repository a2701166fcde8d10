/*
 * Declares nothing itself; PluginInfoRequester uses its class as a registry key.
 */
package plugin.host;

public interface WhiteListHost {
}
