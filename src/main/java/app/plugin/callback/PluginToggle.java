/*
 * Single-method interface through which implementers report an enabled or disabled state.
 */
package app.plugin.callback;

public interface PluginToggle {
    boolean isEnabled();
}
