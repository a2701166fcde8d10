/*
 * Toggle that always reports disabled: isEnabled returns false on every call.
 */
package app.plugin.callback;

public class DisabledPluginToggle implements PluginToggle {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
