/*
 * Declares a handler that runs Runnables, holds a replaceable SettingsModel, and reports a
 * timestamp and readiness.
 */
package com.bytedance.common.support.service;

import com.bytedance.common.model.SettingsModel;

public interface SupportServiceHandler {
    void execute(Runnable r);

    SettingsModel getSettings();

    long getTimestamp();

    boolean isReady();

    void setSettings(SettingsModel settings);
}
