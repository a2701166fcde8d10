package com.bytedance.sync;

import android.content.Context;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.SyncManager;

/** The sync SDK's entry as the game SDK calls it: set up, start, feed websocket frames, register. */
public final class v {
    private static volatile SyncManager manager;

    private v() {
    }

    /** Sets the engine up once; later calls keep the first setup. */
    public static synchronized void a(Context context, f client) {
        if (manager == null) {
            manager = new BackgroundSyncManager(context.getApplicationContext(), client);
        }
    }

    /** Starts syncing for this device (did); iid is the install, which the engine does not need. */
    public static void a(String did, String iid) {
        requireManager().switchUser(did);
    }

    /** Hands a frame the host's websocket received to the engine. */
    public static void a(WsChannelMsg msg) {
        SyncManager m = manager;
        if (m != null) {
            m.dispatchMessage(msg);
        }
    }

    /** Registers a business; its listeners get its data. */
    public static BusinessHandle a(n request) {
        return requireManager().register(request);
    }

    private static SyncManager requireManager() {
        SyncManager m = manager;
        if (m == null) {
            throw new IllegalStateException("sync is not set up: call v.a(context, config) first");
        }
        return m;
    }
}
