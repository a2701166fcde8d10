package com.bytedance.push.settings;

/** Makes one kind of settings with its defaults. */
public interface SettingsFactory {
    Object create();
}
