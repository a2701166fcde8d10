package com.bytedance.news.common.settings.api;

/** Fetches the settings from the server. */
public interface c {
    d a();
}
