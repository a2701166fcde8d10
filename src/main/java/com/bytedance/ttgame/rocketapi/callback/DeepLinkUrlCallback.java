package com.bytedance.ttgame.rocketapi.callback;

/**
 * Receives the deep link data.
 */
public interface DeepLinkUrlCallback {
    void onResult(String data);
}
