/*
 * Callback for messages BaseMsgManager passes through and for send results on topics it does not
 * track.
 */
package com.bytedance.msgsdk.business;

import com.bytedance.game.common.xplaymsgsdk.api.Message2;

public interface IMessageListener {

    /**
     *  自定义消息（cmd 10000）及无法解析的消息
     *  不包含设备信息消息（cmd 10001）
     */
    public void onReceive(String topic, Message2 message);

    /**
     * CMD_CUSTOM_MSG 发送结果回调
     */
    public void onSendResult(int code, String topic, String content);
}
