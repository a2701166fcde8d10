package com.bytedance.push.interfaze;

/** The host's settings for push. */
public interface ISettingsDepend {
}
