package com.bytedance.android.service.manager;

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

    public void setPushExternalService(IPushExternalService service) {
        pushExternalService = service;
    }

    public IPushExternalService getPushExternalService() {
        return pushExternalService;
    }

    public void setIRedBadgeExternalService(IRedBadgeExternalService service) {
        redBadgeExternalService = service;
    }

    public IRedBadgeExternalService getIRedBadgeExternalService() {
        return redBadgeExternalService;
    }
}
