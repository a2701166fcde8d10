/*
 * Empty interface that declares no methods for implementers to provide.
 */
package app.plugin.callback;

public interface PluginCallback {

}
