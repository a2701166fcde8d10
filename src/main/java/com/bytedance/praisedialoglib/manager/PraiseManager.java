/*
 * Holds app-wide praise state as a lazily built singleton: init stores the Application, hooks
 * ActivityTracker into activity lifecycles and passes the dependencies to DependencyManager.
 * Callbacks are kept one per runtime class, and getCurrentCallback returns the one whose class
 * matches DependencyManager's current object.
 */
package com.bytedance.praisedialoglib.manager;

import android.app.Application;

import com.bytedance.praisedialoglib.callback.PraiseCallback;
import com.bytedance.praisedialoglib.depend.Dependencies;
import com.bytedance.praisedialoglib.utils.ActivityTracker;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理PraiseCallback
 */

public class PraiseManager {

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is built
     * lazily and once, by class initialization.
     */
    private static class InstanceHolder {
        private static PraiseManager instance = new PraiseManager();
    }

    public static PraiseManager getInstance() {
        return InstanceHolder.instance;
    }

    private PraiseManager() {}

    private Application application;
    private ConcurrentHashMap<Class<?>, PraiseCallback> callbackMap = new ConcurrentHashMap<>();

    public void init(Dependencies dependencies, Application application) {
        this.application = application;

        // 注册本地activity周期监听
        ActivityTracker.registerActivityTracking(application);
        // 初始化全局依赖
        DependencyManager.getInstance().init(dependencies);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Keyed by concrete class, so a later instance of an already registered class is ignored and
     * the first one stays.
     */
    public void registerCallback(PraiseCallback callback) {
        Class cls = callback.getClass();
        if (!callbackMap.containsKey(cls)) {
            callbackMap.put(cls, callback);
        }
    }

    public void unregisterCallback(PraiseCallback callback) {
        Class cls = callback.getClass();
        if (callbackMap.containsKey(cls)) {
            callbackMap.remove(cls);
        }
    }

    /**
     * Returns null when there is no current object or no callback of its exact class; a subclass
     * does not match.
     */
    public PraiseCallback getCurrentCallback() {
        if (DependencyManager.getInstance().getCurrent() != null) {
            Class cls = DependencyManager.getInstance().getCurrent().getClass();
            if (callbackMap.containsKey(cls)) {
                return callbackMap.get(cls);
            }
        }
        return null;
    }

}
