package com.bytedance.android.service.manager;

import com.bytedance.android.push.service.manager.annotation.ServiceProvider;
import com.bytedance.android.service.manager.push.IPushExternalService;
import com.bytedance.android.service.manager.redbadge.IRedBadgeExternalService;

/**
 * Where the push modules find each other's services: the push library registers its external
 * service, the red-badge module its badge service, and callers look them up here.
 */
public final class PushServiceManager {
    private static final PushServiceManager INSTANCE = new PushServiceManager();

    private volatile IPushExternalService pushExternalService;
    private volatile IRedBadgeExternalService redBadgeExternalService;

    private PushServiceManager() {
    }

    public static PushServiceManager get() {
        return INSTANCE;
    }

    public synchronized void setPushExternalService(IPushExternalService service) {
        pushExternalService = service;
    }

    /** Set by the push library, or else its @ServiceProvider implementation. */
    public synchronized IPushExternalService getPushExternalService() {
        if (pushExternalService == null) {
            pushExternalService = provider(IPushExternalService.class, "com.bytedance.push.PushExternalService");
        }
        return pushExternalService;
    }

    public synchronized void setIRedBadgeExternalService(IRedBadgeExternalService service) {
        redBadgeExternalService = service;
    }

    /** Set by the red-badge module, or else its @ServiceProvider implementation. */
    public synchronized IRedBadgeExternalService getIRedBadgeExternalService() {
        if (redBadgeExternalService == null) {
            redBadgeExternalService = provider(IRedBadgeExternalService.class, "com.ss.android.newmedia.redbadge.RedBadgeServiceProvider");
        }
        return redBadgeExternalService;
    }

    /**
     * The module's @ServiceProvider class for api, created once, or null where the module is not
     * in the app.
     */
    private static synchronized <T> T provider(Class<T> api, String className) {
        try {
            Class<?> clazz = Class.forName(className);
            if (clazz.isAnnotationPresent(ServiceProvider.class) && api.isAssignableFrom(clazz)) {
                return api.cast(clazz.getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException | LinkageError ignored) {
        }
        return null;
    }
}
