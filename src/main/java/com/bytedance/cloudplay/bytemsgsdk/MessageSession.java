/*
 * Turns a Channel into a client session. Outgoing ByteMessages and CmdMessages are wrapped in
 * MessageInfo envelopes; any whose send returns non-zero is queued in pendingMessages and resent
 * after a later reconnect. Channel events arrive on channelListener. Incoming messages,
 * notifications and commands are posted to a main-looper Handler before they reach the
 * MessageListener. A disconnect, or error type 3, calls connect again until destroy sets
 * destroyed. connect starts the session, and listener calls made while no listener is set are
 * lost.
 */
package com.bytedance.cloudplay.bytemsgsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;
import com.bytedance.cloudplay.bytemsgsdk.api.CmdMessage;
import com.bytedance.cloudplay.bytemsgsdk.api.MessageListener;
import com.bytedance.cloudplay.bytemsgsdk.api.MessageType;
import com.bytedance.cloudplay.bytemsgsdk.api.StreamListener;
import com.bytedance.cloudplay.bytemsgsdk.channel.Channel;
import com.bytedance.cloudplay.bytemsgsdk.channel.ChannelListener;
import com.bytedance.cloudplay.bytemsgsdk.util.JsonUtil;
import com.bytedance.cloudplay.bytemsgsdk.util.Logger2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

public class MessageSession {

    /**
     * Handler "what" codes, one per case in handleMessage.
     */
    private static final int MSG_INFO = 1;
    private static final int MSG_TEXT = 2;
    private static final int MSG_SYSTEM = 3;
    /**
     * Keeping the application context means the session does not hold on to the Context it was
     * given.
     */
    private final Context context;
    private MessageListener listener;
    private Channel channel;
    private final String appId;
    private String userId;
    /**
     * Set only by destroy; reconnect checks it so a destroyed session stays down.
     */
    private boolean destroyed;

    /**
     * Guarded by synchronizing on the list itself. Sends whose channel result is non-zero add to
     * it, a reconnect drains it, and destroy clears it.
     */
    private LinkedList<ByteMessage> pendingMessages = new LinkedList<>();
    /**
     * Set by onConnected and cleared only by error type 1; onDisconnected leaves it unchanged.
     */
    private boolean connected;
    /**
     * Separates the first connection from reconnects, which are the only ones that flush the
     * queue.
     */
    private boolean hasConnected;

    public MessageSession(Context context, Channel channel, String userId, String appId) {
        this.context = context.getApplicationContext();
        this.channel = channel;
        this.userId = userId;
        // Field initializers run before the constructor body, so channelListener is already built
        // here.
        channel.setListener(channelListener);
        this.appId = appId;
    }

    /**
     * Every MSG_* delivery runs on the main thread, whatever thread the channel calls from.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TEXT: {
                    // The listener is read when the message is handled, not when it is posted.
                    if (listener != null) {
                        String text = (String) msg.obj;
                        listener.onText(text);
                    }
                    break;
                }
                case MSG_INFO: {
                    dispatchInfo((MessageInfo) msg.obj);
                    break;
                }
                case MSG_SYSTEM: {
                    if (listener != null) {
                        CmdMessage cmdMessage = (CmdMessage) msg.obj;
                        listener.onCmd(cmdMessage);
                    }
                    break;
                }
            }
        }
    };

    private final ChannelListener channelListener = new ChannelListener() {
        @Override
        public void onConnected() {
            connected = true;
            // The first connection is reported; later ones resend what was queued while disconnected.
            if (!hasConnected) {
                hasConnected = true;
                if (listener != null) {
                    listener.onClosed();
                }
            } else {
                Logger2.warn("reconnect succcess, pendingSize=" + pendingMessages.size());
                ArrayList<ByteMessage> msgs;
                synchronized (pendingMessages) {
                    // Taking a snapshot under the lock and resending outside it lets a failed
                    // resend re-queue into the cleared list without touching the list being
                    // iterated.
                    msgs = new ArrayList<>(pendingMessages);
                    pendingMessages.clear();
                }
                for (ByteMessage msg : msgs) {
                    // CmdMessages go out under the SYSTEM source and all others under CLIENT,
                    // matching their original send methods.
                    if (msg instanceof CmdMessage) {
                        sendSystemMessage((CmdMessage) msg);
                    } else {
                        sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {
            reconnect();
        }

        @Override
        public void onError(int channelType, String messsage) {
            switch (channelType) {
                // Type 1 is reported as error 4 and does not reconnect.
                case 1:
                    connected = false;
                    if (listener != null) {
                        listener.onError(4, "Not in cloud Runtime.");
                    }
                    break;
                // Type 3 triggers a reconnect without informing the listener.
                case 3:
                    reconnect();
                    break;
                default:
                    if (listener != null) {
                        listener.onError(channelType, messsage);
                    }

                    break;
            }
        }

        @Override
        public void onClientMessage(String messageJson) {
            MessageInfo info = null;
            try {
                // Describes MessageInfo<ByteMessage> so JsonUtil can build the generic payload as
                // a ByteMessage.
                info = (MessageInfo) JsonUtil.fromJson(messageJson, new ParameterizedType() {
                    @Override
                    public Type[] getActualTypeArguments() {
                        return new Type[]{ByteMessage.class};
                    }

                    @Override
                    public Type getRawType() {
                        return MessageInfo.class;
                    }

                    @Override
                    public Type getOwnerType() {
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // On a parse failure, error 7 carries the raw JSON, and info stays null so nothing
                // is posted.
                if(listener != null) {
                    listener.onError(7, "formating string:" + messageJson);
                }
            }
            if (info != null) {
                // Text messages are acknowledged to the sender right away.
                if (info.getType() == 0) {
                    sendAck((ByteMessage) info.getMessage());
                }
                // The ack above has already been sent on the calling thread before the listener
                // sees the message on the main thread.
                Message msg = Message.obtain();
                msg.what = MSG_INFO;
                msg.obj = info;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onNotify(String notifyText) {
            Message msg = Message.obtain();
            msg.what = MSG_TEXT;
            msg.obj = notifyText;
            handler.sendMessage(msg);
        }

        @Override
        public void onSystemMessage(CmdMessage cmdMessage) {
            Message msg = Message.obtain();
            msg.what = MSG_SYSTEM;
            msg.obj = cmdMessage;
            handler.sendMessage(msg);
        }
    };

    /**
     * Type 0 goes to onMessage and type 1 (acks) to onErrorDetail with code 0. Any other type,
     * such as the type-2 envelopes that sendSystemMessage builds, is ignored.
     */
    private void dispatchInfo(MessageInfo<? extends ByteMessage> msg) {
        switch (msg.getType()) {
            case 0:
                Logger2.warn("onMessage.type:TYPE_TEXT, onMessage:" + msg);
                if (listener != null) {
                    listener.onMessage(msg.getUserId(), (ByteMessage) msg.getMessage());
                }
                break;
            case 1:
                Logger2.warn("onMessage.type:TYPE_ACK, onMessage:" + msg);
                if (listener != null) {
                    listener.onErrorDetail(0, msg.getAckId(), msg.getUserId());
                }
                break;
        }
    }

    private void sendAck(ByteMessage msg) {
        // A type-1 envelope carrying the received message's mid as ackId; its send result is
        // ignored, so a failed ack is not queued.
        MessageInfo info = new MessageInfo(1);
        info.setUserId(userId);
        info.setAckId(msg.mid);
        channel.send(MessageType.Source.CLIENT, info);
    }

    /**
     * There is no delay or retry limit here; each disconnect calls connect again at once.
     */
    private void reconnect() {
        Logger2.warn("call reconnect: mdestory=" + destroyed);
        if (!destroyed) {
            connect();
        }
    }

    public void connect() {
        channel.connect(context, appId, userId);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void sendMessage(ByteMessage msg) {
        // Type-0 envelope. Example: a send that fails before the first connection stays queued,
        // because the first onConnected does not flush; it goes out only after a later reconnect.
        MessageInfo info = new MessageInfo(0);
        info.setUserId(userId);
        info.setMessage(msg);
        if (channel.send(MessageType.Source.CLIENT, info) != 0) {
            synchronized (pendingMessages) {
                pendingMessages.add(msg);
            }
        }
    }

    public void sendSystemMessage(CmdMessage cmdMessage) {
        // Type-2 envelope sent under the SYSTEM source, with the same queueing as sendMessage.
        MessageInfo info = new MessageInfo(2);
        info.setUserId(userId);
        info.setMessage(cmdMessage);
        if (channel.send(MessageType.Source.SYSTEM, info) != 0) {
            synchronized (pendingMessages) {
                pendingMessages.add(cmdMessage);
            }
        }
    }

    public String getErrorMessage(int errorCode) {
        return channel.getErrorMessage(errorCode);
    }

    public int writeStream(String streamId, byte[] data, int offset, int length) {
        return channel.sendBinary(streamId, data, offset, length);
    }

    public void closeStream(String streamId) {
        channel.unsubscribe(streamId);
    }

    public void setStreamListener(String streamId, StreamListener listener) {
        channel.subscribe(streamId, listener);
    }

    public void destroy() {
        // destroyed is set before disconnecting so that a disconnect callback caused by this call
        // does not start a reconnect.
        destroyed = true;
        channel.disconnect(context);
        synchronized (pendingMessages) {
            pendingMessages.clear();
        }
    }

    public boolean isConnected() {
        return connected;
    }
}
