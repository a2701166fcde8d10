package sdk.game.plugin.update;

/**
 * Where an update file comes from: a file on this device, or a URL to download first.
 */
public enum PluginLoadType {
    LOCAL,
    REMOTE
}
