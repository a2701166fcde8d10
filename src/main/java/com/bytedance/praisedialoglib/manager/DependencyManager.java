package com.bytedance.praisedialoglib.manager;

import com.bytedance.praisedialoglib.callback.PraiseCallback;
import com.bytedance.praisedialoglib.depend.Dependencies;
import com.bytedance.praisedialoglib.utils.ActivityTracker;

import org.json.JSONObject;

/** Holds the host's dependencies, the market settings and the current custom-dialog callback. */
public class DependencyManager {
    private static final DependencyManager INSTANCE = new DependencyManager();

    private Dependencies dependencies;
    private JSONObject settings = new JSONObject();
    private PraiseCallback current;

    public static DependencyManager getInstance() {
        return INSTANCE;
    }

    public void init(Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    public Dependencies getDependencies() {
        return dependencies;
    }

    /** Market settings: "marketPackage" (one package or several joined with '|') and "feedbackUrl". */
    public void setSettings(JSONObject settings) {
        this.settings = settings == null ? new JSONObject() : settings;
    }

    public JSONObject getSettings() {
        return settings;
    }

    /** Makes callback the current one and registers it with PraiseManager under its class. */
    public void registerCallback(PraiseCallback callback) {
        current = callback;
        PraiseManager.getInstance().registerCallback(callback);
    }

    /** The registered callback, else the top tracked activity. */
    public Object getCurrent() {
        return current != null ? current : ActivityTracker.getTopActivity();
    }
}
