package com.bytedance.ttgame.module.cloudgame.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Messages from the cloud-game runtime, and results of messages sent to it.
 */
public interface ICloudGameMessageListener {

    void onReceive(CloudGameMessage zennoRioMessage);

    void onSendResult(GSDKError gsdkError, String messageId);
}
