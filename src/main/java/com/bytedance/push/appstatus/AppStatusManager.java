package com.bytedance.push.appstatus;

import com.bytedance.common.push.ActivityLifecycleObserver;

/** Whether the app has a started activity (needs ActivityLifecycleObserver attached to the application). */
public final class AppStatusManager {
    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isAppForeground() {
        return !ActivityLifecycleObserver.getInstance().isBackground();
    }
}
