/*
 * Chooses one message backend by trying candidates in list order, and forwards every MsgSdk call
 * to the one chosen. init starts with index 0, and a candidate's onNotCloudRuntime moves the
 * search to the next index. The first candidate to report onInitSuccess becomes proxySdk. Until
 * then, getMessage returns null, isReady returns false, and the setters and release do nothing.
 */
package com.bytedance.game.common.xplaymsgsdk;

import android.content.Context;

import com.bytedance.cloudplay.bytemsgsdk.util.Logger2;
import com.bytedance.game.common.xplaymsgsdk.api.Message2;
import com.bytedance.game.common.xplaymsgsdk.api.MsgSdkListener;
import com.bytedance.game.common.xplaymsgsdk.impl.ByteMessageSdkBridge;
import com.bytedance.game.common.xplaymsgsdk.impl.MessageSdkBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * A sdk delegate, uses the first sdk that does not report a non-cloud runtime
 *
 */
public class MsgSdkDelegate implements MsgSdk {
    /**
     * Null until some candidate's onInitSuccess fires; every forwarding method checks it first.
     */
    private MsgSdk proxySdk;
    private List<MsgSdk> sdkList = new ArrayList<>();

    public MsgSdkDelegate() {
        // Order decides priority: ByteMessageSdkBridge is only initialized if MessageSdkBridge
        // reports onNotCloudRuntime.
        sdkList.add(new MessageSdkBridge());
        sdkList.add(new ByteMessageSdkBridge());
    }

    @Override
    public void init(Context app, String gameId, MsgSdkListener listener) {
        initProxy(0, app, gameId, listener);
    }

    @Override
    public Message2 getMessage(String topic) {
        if (proxySdk == null) {
            Logger2.warn("MsgSdkDelegate：mProxySdk is null.");
            return null;
        }
        return proxySdk.getMessage(topic);
    }

    @Override
    public boolean isReady() {
        return proxySdk != null && proxySdk.isReady();
    }

    @Override
    public void setEnabled(boolean enable) {
        if (proxySdk != null) {
            proxySdk.setEnabled(enable);
        }
    }

    @Override
    public void release() {
        if (proxySdk != null) {
            proxySdk.release();
        }
    }

    /**
     * A receiver passed before init succeeds is dropped, not stored for later.
     */
    @Override
    public void setReceiver(MessageReceiver<String> receiver) {
        if (proxySdk != null) {
            proxySdk.setReceiver(receiver);
        }
    }

    private void initProxy(final int index, final Context app, final String gameId, final MsgSdkListener listener) {
        Logger2.debug("MsgSdkDelegate:start init.");
        if (index < sdkList.size()) {
            // The wrapper records which candidate succeeded before telling the caller; other
            // callbacks pass straight through.
            sdkList.get(index).init(app, gameId, new MsgSdkListener() {
                @Override
                public void onInitSuccess() {
                    proxySdk = sdkList.get(index);
                    if (listener != null) {
                        listener.onInitSuccess();
                    }
                    Logger2.debug("MsgSdkDelegate:onInitSuccess");
                }

                @Override
                public void onNotCloudRuntime() {
                    // Recursive step. With two candidates, index 0 not cloud leads to init of
                    // index 1, and if that is not cloud too, index 2 equals size() and lands in
                    // the else branch.
                    initProxy(index + 1, app, gameId, listener);
                }

                @Override
                public void onFailed(int code, String msg) {
                    // A failure ends the search: later candidates are not tried and proxySdk stays
                    // null.
                    if (listener != null) {
                        listener.onFailed(code, msg);
                    }
                    Logger2.debug("MsgSdkDelegate:onFailed:code[" + code + "],msg[" + msg + "]");
                }

                @Override
                public void onSendResult(int resultCode, String topic, String content) {
                    if (listener != null) {
                        listener.onSendResult(resultCode, topic, content);
                    }
                }

                @Override
                public void onReceive(String topic, Message2 message) {
                    if (listener != null) {
                        listener.onReceive(topic, message);
                    }
                }
            });
        } else {
            // Reached only once every candidate has reported onNotCloudRuntime, or if the list is
            // empty.
            if (listener != null) {
                listener.onNotCloudRuntime();
            }
            Logger2.debug("MsgSdkDelegate:onNotCloudRuntime");
        }

    }

}
