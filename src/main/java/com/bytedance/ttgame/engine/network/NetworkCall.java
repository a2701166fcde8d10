package com.bytedance.ttgame.engine.network;

/**
 * A request of the RN engine to the network, answered once through its callback.
 */
public interface NetworkCall<T> {
    void enqueue(NetworkCallback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
