package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

/** Receives a channel's frames and connection events. */
public interface b {
    void onReceiveMsg(WsChannelMsg msg);

    void onReceiveConnectEvent(com.bytedance.common.wschannel.event.b event, JSONObject connectJson);
}
