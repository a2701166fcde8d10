package com.eldanex.bridge;

/**
 * What a plugin tells of itself: its name, version and the built-in version it started from.
 */
public interface WLCGPluginInfo {
    String getPluginName();

    String getPluginVersion();

    int getPluginBaseVersionCode();
}
