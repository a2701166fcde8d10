/*
 * A NetworkCall's outcome: the parsed reply with its status code, or the error.
 */
package com.bytedance.ttgame.engine.network;

public interface NetworkCallback<T> {
    void onResponse(NetworkCall<T> call, T response, int code);

    void onFailure(NetworkCall<T> call, Throwable throwable);
}
