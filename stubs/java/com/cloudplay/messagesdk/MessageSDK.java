// Stand-in for the cloud-game container message SDK (host, not served): this device runs no cloud
// container, so the SDK reports that and sends nothing.
package com.cloudplay.messagesdk;

import com.cloudplay.messagesdk.entity.MessageInfo;

import java.util.UUID;

public class MessageSDK {
    private static MessageSDK instance;

    private final String packageName;
    private final String appKey;
    private MessageHandler handler;
    private boolean debug;

    private MessageSDK(String packageName, String appKey) {
        this.packageName = packageName;
        this.appKey = appKey;
    }

    public static synchronized MessageSDK getInstance(String packageName, String appKey) {
        if (instance == null) {
            instance = new MessageSDK(packageName, appKey);
        }
        return instance;
    }

    /** False: no cloud container hosts this process. */
    public boolean isRunningCloud() {
        return false;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }

    /** Gives the message its id; with no container to take it, the callback reports it unsent. */
    public MessageInfo sendMessage(String content, SendCallback callback) {
        MessageInfo info = new MessageInfo(UUID.randomUUID().toString(), content);
        if (callback != null) {
            callback.onResult(false, "not running in a cloud container");
        }
        return info;
    }

    /** The container's configuration; empty without one. */
    public String getConfigInfo() {
        return "";
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void disConnect() {
        handler = null;
    }
}
