package com.bytedance.sync.interfaze;

/** A business handed data to send. */
public interface MessageCallback {
    void onData(long syncId, byte[] data);
}
