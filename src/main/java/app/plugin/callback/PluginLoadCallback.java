package app.plugin.callback;

/**
 * Declares no members. PluginVersionLoader casts it to PluginUpdateChecker2 before use.
 */
public interface PluginLoadCallback {
}
