package com.bytedance.cloudplay.bytemsgsdk.channel;

import com.bytedance.cloudplay.bytemsgsdk.api.CmdMessage;

public interface ChannelListener {
    /**
     * Called when the connection is established
     */
    void onConnected();

    /**
     * Called when the connection is disconnected
     */
    void onDisconnected();

    /**
     * Called when the connection encounter error
     *
     * @param errorCode    error type
     * @param errorMessage more detail about the error
     */
    void onError(int errorCode, String errorMessage);

    /**
     * Called when the connection received a client message
     *
     * @param message message
     */
    void onClientMessage(String message);

    /**
     * Called when the connection received a system message
     *
     * @param message message
     */
    void onSystemMessage(CmdMessage message);

    /**
     * Called when the connection received a notify
     *
     * @param message message
     */
    void onNotify(String message);
}
