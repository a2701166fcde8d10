package com.bytedance.sync.interfaze;

import com.bytedance.sync.user.UserSyncManager;
import com.ss.android.ug.bus.BusService;
import com.ss.android.ug.bus.EventBus2;

/** The device and user sync data belongs to, and the account changes that matter to it. */
public interface DeviceInfoService extends BusService {
    void registerBusListeners();

    void updateUserId(String uid);

    UserSyncManager.SessionInfo getSessionInfo();

    void addLoginCallback(EventBus2.Subscriber<Void> callback);

    void removeLoginCallback(EventBus2.Subscriber<Void> callback);

    void addUidCallback(EventBus2.Subscriber<Void> callback);
}
