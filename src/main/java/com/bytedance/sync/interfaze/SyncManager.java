package com.bytedance.sync.interfaze;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.sync.Connection;
import com.bytedance.sync.RequestType;
import com.bytedance.sync.model.Topic;

import java.util.Collection;

/** A sync engine: registers businesses, takes frames from the websocket, follows the user. */
public interface SyncManager {
    BusinessHandle register(RequestType config);

    void dispatchMessage(WsChannelMsg msg);

    void switchUser(String userId);

    Collection<Connection> getConnections();

    void subscribeTopic(Topic topic, Callback2<Void> callback);

    void unsubscribeTopic(Topic topic, Callback2<Void> callback);
}
