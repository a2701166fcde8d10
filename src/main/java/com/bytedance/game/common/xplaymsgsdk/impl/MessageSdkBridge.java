/*
 * Adapts MessageSDK to the MsgSdk interface, getting the SDK instance from the package name and a
 * fixed app key. init decides readiness synchronously from isRunningCloud. It reports either
 * onInitSuccess, or onNotCloudRuntime followed by release. It then installs a handler that
 * forwards incoming messages under the init topic. Send outcomes reach the listener through one
 * shared SendCallback. setReceiver hands over the SDK's config info at once and keeps no callback.
 */
package com.bytedance.game.common.xplaymsgsdk.impl;

import android.content.Context;

import com.cloudplay.messagesdk.MessageHandler;
import com.cloudplay.messagesdk.MessageSDK;
import com.cloudplay.messagesdk.SendCallback;
import com.cloudplay.messagesdk.entity.MessageInfo;
import com.bytedance.game.common.xplaymsgsdk.MsgSdk;
import com.bytedance.game.common.xplaymsgsdk.api.Message2;
import com.bytedance.game.common.xplaymsgsdk.api.MsgSdkListener;

public class MessageSdkBridge implements MsgSdk {
    private static final String APP_KEY = "YOUR_APP_KEY";

    private MessageSDK messageSdk;
    private MsgSdkListener listener;

    private SendCallback sendCallback = new SendCallback() {
        @Override
        public void onResult(boolean b, String s) {
            if (listener != null) {
                // Maps the boolean outcome to the shared result-code form: true becomes 0 and
                // false becomes -1, with an empty detail string.
                listener.onSendResult(b ? 0 : -1, s, "");
            }
        }
    };

    @Override
    public void init(Context context, String topic, MsgSdkListener listener) {
        messageSdk = MessageSDK.getInstance(context.getPackageName(), APP_KEY);
        this.listener = listener;
        if (!messageSdk.isRunningCloud()) {
            if (this.listener != null) {
                this.listener.onNotCloudRuntime();
            }
            release();
        } else {
            if (this.listener != null) {
                this.listener.onInitSuccess();
            }
        }
        // The handler is installed in both branches. The listener it checks is the init parameter
        // captured by the anonymous class, which shadows the field, so clearing the field in
        // release does not stop delivery.
        messageSdk.setMessageHandler(new MessageHandler() {
            @Override
            public void onMessage(MessageInfo messageInfo) {
                if (listener != null) {
                    listener.onReceive(topic, new Message2(messageInfo.getMid(), messageInfo.getPayload()));
                }
            }
        });
    }

    @Override
    public Message2 getMessage(String content) {
        if (messageSdk != null) {
            MessageInfo info = messageSdk.sendMessage(content, sendCallback);
            Message2 message = new Message2();
            message.content = info.getPayload();
            // The SDK's mid is converted with String.valueOf so it fits Message2's topic field.
            message.topic = String.valueOf(info.getMid());
            return message;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        if (messageSdk != null) {
            return messageSdk.isRunningCloud();
        }
        return false;
    }

    @Override
    public void setReceiver(MessageReceiver<String> extraCallback) {
        if (messageSdk != null && extraCallback != null) {
            // Delivers synchronously and does not store the callback; nothing happens before init
            // or for a null callback.
            extraCallback.receive(messageSdk.getConfigInfo());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (messageSdk != null) {
            messageSdk.setDebug(enabled);
        }
    }

    @Override
    public void release() {
        if (messageSdk != null) {
            messageSdk.disConnect();
        }
        listener = null;
    }
}
