package com.bytedance.push.settings;

/** Turns one kind of settings into stored text and back. */
public interface SettingsCodec {
    Object fromJson(String json);

    String toJson(Object settings);
}
