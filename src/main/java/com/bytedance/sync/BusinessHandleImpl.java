/*
 * Binds one business id to both directions of data. sendData hands bytes to the MessageCallback
 * tagged with that id, and the snapshot queries ask the SyncNotifier for the device's or a user's
 * data under the same id. Implementing Connection lets BusinessRegistry.getConnections include it.
 */
package com.bytedance.sync;

import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.MessageCallback;
import com.bytedance.sync.processor.SyncNotifier;

/** A business's handle: sends through the callback, reads snapshots through the notifier. */
public class BusinessHandleImpl implements BusinessHandle, Connection {
    private final long businessId;
    private final BusinessRegistry registry;
    private final SyncNotifier notifier;
    private final MessageCallback callback;

    /**
     * A null businessId throws when it is unboxed into the long field.
     */
    public BusinessHandleImpl(Long businessId, BusinessRegistry registry, SyncNotifier notifier, MessageCallback callback) {
        this.businessId = businessId;
        this.registry = registry;
        this.notifier = notifier;
        this.callback = callback;
    }

    @Override
    public long getBusinessId() {
        return businessId;
    }

    @Override
    public void sendData(byte[] data) {
        callback.onData(businessId, data);
    }

    @Override
    public DataUpdate queryDeviceSnapshot() {
        return notifier.querySnapshotForDevice(businessId);
    }

    @Override
    public DataUpdate queryUserSnapshot(String userId) {
        return notifier.querySnapshotForUser(businessId, userId);
    }
}
