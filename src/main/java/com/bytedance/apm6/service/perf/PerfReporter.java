/*
 * Contract for a report that carries a tag set, key-value extras, a scene name and defaults, and
 * can be serialised with toJson.
 */
package com.bytedance.apm6.service.perf;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public interface PerfReporter {
    void addTag(String tag);

    void addExtra(String key, String value);

    void removeTag(String tag);

    void removeExtra(String key, String value);

    /**
     * The concurrent collection types let several threads read and change tags and extras.
     */
    CopyOnWriteArraySet<String> getTags();

    ConcurrentHashMap<String, String> getExtras();

    String getScene();

    JSONObject getDefaults();

    JSONObject toJson();
}
