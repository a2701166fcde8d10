/*
 * Adapts the ByteMessageSdk client to the MsgSdk interface. init connects the shared client under
 * the given topic and an MD5 of the package name, and one MessageListener turns client events into
 * MsgSdkListener calls. Sending, readiness and debug toggling pass through to the client; before
 * init they do nothing or return null or false. Extra data is fetched by command: setReceiver
 * stores a callback and sends a get_extra command, and the reply arrives later through onCmd.
 * release disconnects and drops the listener, so later events reach no one.
 */
package com.bytedance.game.common.xplaymsgsdk.impl;

import android.content.Context;

import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;
import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessageSdk;
import com.bytedance.cloudplay.bytemsgsdk.api.CmdMessage;
import com.bytedance.cloudplay.bytemsgsdk.api.MessageListener;
import com.bytedance.cloudplay.bytemsgsdk.util.MiscUtils;
import com.bytedance.game.common.xplaymsgsdk.MsgSdk;
import com.bytedance.game.common.xplaymsgsdk.api.Message2;
import com.bytedance.game.common.xplaymsgsdk.api.MsgSdkListener;

public class ByteMessageSdkBridge implements MsgSdk {
    private ByteMessageSdk byteClient;
    private MsgSdkListener listener;

    /**
     * Command name used both to request extra data and to match its reply in onCmd.
     */
    static final String GET_EXTRA_KEY = "get_extra";

    private MessageReceiver<String> extraCallback;

    private MessageListener eventHandler = new MessageListener() {
        @Override
        public void onClosed() {
            if (listener != null) {
                listener.onInitSuccess();
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (listener != null) {
                // error code 4: not running in a cloud runtime
                if (errorCode == 4) {
                    listener.onNotCloudRuntime();
                    // Not running in the cloud is treated as final: the client is disconnected and
                    // the listener cleared, so later events are dropped.
                    release();
                } else {
                    listener.onFailed(errorCode, errorMsg);
                }
            }
        }

        @Override
        public void onText(String s) {

        }

        @Override
        public void onErrorDetail(int i, String s, String s1) {
            if (listener != null) {
                listener.onSendResult(i,s,s1);
            }
        }

        @Override
        public void onMessage(String s, ByteMessage byteMessage) {
            if (listener != null) {
                listener.onReceive(s, new Message2(byteMessage.mid, byteMessage.text));
            }
        }

        @Override
        public void onCmd(CmdMessage cmd) {
            // Only get_extra replies are forwarded, and only while a receiver is set; all other
            // commands are ignored.
            if (GET_EXTRA_KEY.equals(cmd.cmd) && extraCallback != null) {
                extraCallback.receive(cmd.text);
            }
        }
    };


    @Override
    public void init(Context context, String topic,  MsgSdkListener listener) {
        byteClient = ByteMessageSdk.getInstance();
        this.listener = listener;
        byteClient.connect(context, topic, MiscUtils.md5(context.getPackageName()), eventHandler);
    }

    @Override
    public Message2 getMessage(String content) {
        if (byteClient != null) {
            ByteMessage message = byteClient.sendText(content);
            Message2 message2 = new Message2();
            message2.topic =  message.mid;
            message2.content = message.text;
            return message2;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        if (byteClient != null) {
            return byteClient.isConnected();
        }
        return false;
    }

    @Override
    public void setReceiver(MessageReceiver<String> extraCallback) {
         this.extraCallback = extraCallback;
        if (byteClient != null) {
            // If this is called before init, the callback is stored but no request is sent, so the
            // callback fires only after a later setReceiver call.
            byteClient.sendCmd(GET_EXTRA_KEY, "");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (byteClient != null) {
            byteClient.setDebugEnabled(enabled);
        }
    }

    @Override
    public void release() {
        if (byteClient != null) {
            byteClient.disconnect();
        }
        // byteClient is kept, so isReady and the other methods still reach the disconnected client
        // after release.
        listener = null;
    }
}
