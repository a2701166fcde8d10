package com.bytedance.ttgame.framework.gbridge.spi;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

/**
 * The bridge modules' way to the SDK's services (those of ModuleManager).
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }

    /** The service of the interface named className, or null when that interface is absent. */
    public Object getService(String className) {
        try {
            return ModuleManager.INSTANCE.getService(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
