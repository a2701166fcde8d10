package com.bytedance.sync;

/** A registered business's link to the sync engine. */
public interface Connection {
    long getBusinessId();

    /** Hears the server's heartbeats. */
    interface ConnectionListener {
        void onHeartbeat(long lastSuccessMessageId);
    }
}
