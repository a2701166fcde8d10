/*
 * Contract for a compensation strategy: start with settings, update intervals, switch to polling,
 * and stop.
 */
package com.bytedance.sync.compensate;

import com.bytedance.sync.settings.SyncSettings;

public interface CompensatorStrategy {
    void startWithSettings(SyncSettings settings, boolean isSupportOnOfflineMessage);

    void updateSettings(SyncSettings settings);

    void destroy();

    void switchToPoll();
}
