package app.plugin.callback;

/**
 * Receives the device decoder white list fetched from the config server.
 */
public interface PluginRegistry {
    void applyDeviceWhiteList(String value);
}
