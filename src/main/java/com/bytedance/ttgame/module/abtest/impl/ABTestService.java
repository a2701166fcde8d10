/*
 * Server values and registered defaults live in separate concurrent maps, and listeners in a
 * copy-on-write list, so registration can run on any thread while the background executor fills
 * values.
 */
package com.bytedance.ttgame.module.abtest.impl;

import android.content.Context;

import com.bytedance.news.common.settings.api.d;
import com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import gsdk.impl.main.DEFAULT.AbTestSettingsFetcher;

/**
 * Keeps the registered experiments and their listeners. At init the experiment settings are
 * fetched from the SDK server (AbTestSettingsFetcher); a key the settings hold reads the server's
 * value, any other key its registered default. The listeners hear of each successful fetch.
 */
public class ABTestService implements IABTestService {
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final List<ABSettingUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;

    public void init(Context context) {
        this.context = context;
        // The fetch runs on the single-thread executor, so init returns at once and values stay
        // empty until the fetch finishes.
        executor.execute(this::updateSettings);
    }

    private void updateSettings() {
        d result = new AbTestSettingsFetcher().a();
        // A null result, a false a or a null b leaves values unchanged and tells no listener.
        if (result == null || !result.a || result.b == null) {
            return;
        }
        JSONObject settings = result.b.a();
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns a setting that is not a string into its text, so the number 3 reads
            // as "3".
            values.put(key, settings.optString(key));
        }
        // Listeners run on the executor thread after all values are stored; a listener registered
        // later does not hear of an earlier fetch.
        for (ABSettingUpdateListener listener : listeners) {
            listener.onSettingUpdate();
        }
    }

    @Override
    public String getExperimentValue(String key) {
        String value = values.get(key);
        // A server value wins over the default, and with neither the result is null;
        // ConcurrentHashMap rejects a null key with NullPointerException.
        return value != null ? value : defaults.get(key);
    }

    @Override
    public void registerExperiment(String key, String owner, String description, String defaultValue) {
        registerExperiment(key, owner, description, defaultValue, false);
    }

    @Override
    public void registerExperiment(String key, String owner, String description, String defaultValue, boolean flag) {
        if (key != null && defaultValue != null) {
            // A null key or default is ignored, and registering a key again replaces its default.
            defaults.put(key, defaultValue);
        }
    }

    @Override
    public void registerListener(ABSettingUpdateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

}
