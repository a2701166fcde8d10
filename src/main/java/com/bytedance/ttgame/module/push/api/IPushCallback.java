package com.bytedance.ttgame.module.push.api;

/**
 * Told of each received push message.
 */
public interface IPushCallback {

    void onReceivedPush(PushInfo info);
}
