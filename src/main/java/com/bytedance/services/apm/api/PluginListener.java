package com.bytedance.services.apm.api;

/**
 * Receives notifications as an ApmPlugin is added, removed, started or stopped.
 */
public interface PluginListener {
    void onPluginAdded(ApmPlugin plugin);

    void onPluginRemoved(ApmPlugin plugin);

    void onPluginStarted(ApmPlugin plugin);

    void onPluginStopped(ApmPlugin plugin);
}
