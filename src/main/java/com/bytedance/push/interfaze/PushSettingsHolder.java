package com.bytedance.push.interfaze;

/** Holds the push settings. */
public interface PushSettingsHolder {
}
