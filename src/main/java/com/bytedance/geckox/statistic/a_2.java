package com.bytedance.geckox.statistic;

import org.json.JSONObject;

/** Where the updater's statistics go: the host uploads each named event. */
public interface a_2 {
    void upload(String name, JSONObject json);
}
