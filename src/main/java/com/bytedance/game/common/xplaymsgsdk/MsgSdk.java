package com.bytedance.game.common.xplaymsgsdk;

import android.content.Context;

import com.bytedance.game.common.xplaymsgsdk.api.Message2;
import com.bytedance.game.common.xplaymsgsdk.api.MsgSdkListener;

/**
 * Sdk Interface.
 * It will init ready before {@link com.bytedance.game.common.xplaymsgsdk.api.MsgSdkListener#onInitSuccess()}
 *
 */
public interface MsgSdk {

    /**
     * Init
     *
     * @param app      context
     * @param gameId   game id
     * @param listener callback
     */
    void init(Context app, String gameId, MsgSdkListener listener);

    /**
     * get Message
     *
     * @param topic the topic
     * @return Message or null
     */
    Message2 getMessage(String topic);


    /**
     * sdk is ready
     *
     * @return true if sdk has init
     */
    boolean isReady();


    /**
     * enable sdk
     */
    void setEnabled(boolean enable);

    /**
     * release
     */
    void release();


    /**
     * Installs the receiver for incoming string messages.
     */
    void setReceiver(MessageReceiver<String> receiver);


    /**
     * Callback for pushed messages; setReceiver uses it with String payloads.
     */
    public static interface MessageReceiver<T> {
        public void receive(T message);
    }
}
