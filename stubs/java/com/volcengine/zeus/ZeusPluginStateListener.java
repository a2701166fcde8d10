// Stand-in for the plugin framework (host, not served): no plugin source is reachable from this
// device, so a fetch reports failure and nothing gets installed or loaded.
package com.volcengine.zeus;

/** Plugin state changes: 3 downloaded, 4 download failed, 6 installed, 7 install failed, 9 loaded, 10 load failed. */
public interface ZeusPluginStateListener {
    void onPluginStateChange(String packageName, int state, Object... args);
}
