/*
 * Reports whether ByteZennoRioSdk.loadPlugin managed to bind the plugin's implementation.
 */
package com.bytedance.cloudplay.gamesdk.api;

public interface LoadCallback {
    void onFailure();

    void onSuccess();
}
