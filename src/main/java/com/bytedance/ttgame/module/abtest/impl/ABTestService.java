package com.bytedance.ttgame.module.abtest.impl;

import android.content.Context;

import com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the registered experiments and their listeners: a key reads its registered default, as
 * the settings source that would update it is not in this build.
 */
public class ABTestService implements IABTestService {
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final List<ABSettingUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public String getExperimentValue(String key) {
        return defaults.get(key);
    }

    @Override
    public void registerExperiment(String key, String owner, String description, String defaultValue) {
        registerExperiment(key, owner, description, defaultValue, false);
    }

    @Override
    public void registerExperiment(String key, String owner, String description, String defaultValue, boolean flag) {
        if (key != null && defaultValue != null) {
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
