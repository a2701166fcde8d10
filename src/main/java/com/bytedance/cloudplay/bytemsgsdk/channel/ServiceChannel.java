/*
 * Connects a calling app to one message service on the device over Android binder IPC and relays
 * traffic both ways. connect saves the caller's package name, aid and bindToken, then binds to the
 * service. Once bound, the connection callback gives the service the MessageClient binder and
 * attaches the binder the service returns. After that, send and the stream methods go through that
 * MessageClient. Incoming messages, errors and new streams reach the single ChannelListener, which
 * disconnect clears after it releases the client, tells the service and unbinds.
 */
package com.bytedance.cloudplay.bytemsgsdk.channel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.cloudplay.bytemsgsdk.MessageClient;
import com.bytedance.cloudplay.bytemsgsdk.MessageInfo;
import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;
import com.bytedance.cloudplay.bytemsgsdk.api.CmdMessage;
import com.bytedance.cloudplay.bytemsgsdk.api.MessageType;
import com.bytedance.cloudplay.bytemsgsdk.api.StreamListener;
import com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface;
import com.bytedance.cloudplay.bytemsgsdk.util.JsonUtil;
import com.bytedance.cloudplay.bytemsgsdk.util.Logger2;

import java.util.List;

/**
 * Android 调用端，通过 {@link ServiceChannel} 和服务端建立 Service 连接
 * <p>
 * 端内字节通过对应的 {@link Channel#send(MessageType.Source, MessageInfo)} 发送
 * 收到对应的字节通过 {@link ChannelListener#onClientMessage(String)} 监听
 * <p>
 */
public class ServiceChannel implements Channel {
    /**
     * 消息事件的监听器
     */
    private ChannelListener listener;

    /**
     * 服务端打开能力所对应的 aid
     */
    private String aid;

    /**
     * 服务端打开能力所对应的 app packageName
     */
    private String packageName;

    /**
     * 服务端打开能力所对应的 bindToken
     */
    private String bindToken;

    /**
     * Set as soon as the service binds, before the connect handshake, so disconnect can notify the
     * service even when the handshake failed; it stays null if binding never happened.
     */
    private ConnectInterface connectInterface;

    /**
     * 消息的发送者
     */
    private MessageType.Source localEndpoint = MessageType.Source.GAME;

    /**
     * Binding callback; connect must run first so that bindToken, packageName and aid are filled
     * in before onServiceConnected reads them.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger2.warn("onServiceConnected");

            ConnectInterface connectInterface = ConnectInterface.Stub.asInterface(service);
            ServiceChannel.this.connectInterface = connectInterface;
            try {
                IBinder clientBinder = client.getBinder();
                // Handshake: the service receives the credentials and this side's binder, and
                // answers with its own binder, or null when it rejects them.
                IBinder serviceBinder = connectInterface.connect(bindToken, packageName, aid, clientBinder);

                // A rejection is reported as error code 5, and onConnected is never called.
                if (serviceBinder == null) {
                    if (listener != null) {
                        listener.onError(5, "Verified failed, check the accessKey");
                    }
                    return;
                }
                // Gives the client the service's binder; send and the stream methods all go
                // through the client.
                client.attachBinder(serviceBinder);
            } catch (RemoteException e) {
                e.printStackTrace();
                // A failed remote call ends here with only a stack trace, so the listener gets
                // neither onConnected nor onError.
                return;
            }

            if (listener != null) {
                listener.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The platform calls this when the bound service's process is lost, not when
            // disconnect unbinds.
            Logger2.warn("onServiceDisconnected thread:" + Thread.currentThread());

            if (listener != null) {
                listener.onDisconnected();
            }
        }
    };

    /**
     * Created once in the constructor and used for the whole life of the channel; disconnect
     * releases it, and nothing here creates a new one.
     */
    private final MessageClient client;

    public ServiceChannel() {
        client = new MessageClient();
        // Every callback reads the listener field when the event arrives, so events that come
        // after disconnect sets it to null are dropped.
        client.setCallback(new MessageClient.Callback2() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onMessage(String source, String dest, String message) {
                if (listener != null) {
                    // The source arrives as a string; only CLIENT and SYSTEM are delivered, and
                    // any other value, including one fromValue does not recognise, is ignored.
                    MessageType.Source sourceEnum = MessageType.Source.fromValue(source);
                    if (sourceEnum == MessageType.Source.CLIENT) {
                        listener.onClientMessage(message);
                    } else if (sourceEnum == MessageType.Source.SYSTEM) {
                        // SYSTEM payloads are JSON parsed into CmdMessage; when parsing yields
                        // null the message is dropped without an error.
                        CmdMessage cmd = JsonUtil.fromJson(message, CmdMessage.class);
                        if (cmd != null) {
                            listener.onSystemMessage(cmd);
                        }
                    }
                }
            }

            @Override
            public void onStreamAdded(String streamId) {
                // A newly announced stream id is forwarded through onNotify, so the listener can
                // decide whether to subscribe to it.
                if (listener != null) {
                    listener.onNotify(streamId);
                }
            }
        });
    }

    @Override
    public void connect(Context context, String aid, String bindToken) {
        // These values are stored because binding completes asynchronously, and the handshake
        // reads them later.
        this.packageName = context.getPackageName();

        this.aid = aid;
        this.bindToken = bindToken;

        // A false result, including the case of zero or several matching services, is reported as
        // error code 1; true only means binding has started, and onConnected comes later from the
        // callback.
        boolean result = bindService(context);
        if (!result && listener != null) {
            listener.onError(1, "service not found");
        }
    }

    private boolean bindService(Context context) {
        try {

            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent("com.bytedance.cloudplay.message.bytemsgsservice");
            List<ResolveInfo> appsCount = packageManager.queryIntentServices(intent, 0);
            // Exactly one installed service must answer the action; with none, or with two or
            // more, no choice is made and false is returned.
            if (appsCount.size() != 1) {
                return false;
            }

            ResolveInfo resolveInfo = appsCount.get(0);
            String appName = resolveInfo.serviceInfo.packageName;
            String serviceName = resolveInfo.serviceInfo.name;

            // The intent is made explicit with the single match's component before binding; any
            // exception during lookup or binding also yields false.
            intent.setComponent(new ComponentName(appName, serviceName));
            return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int send(MessageType.Source dest, MessageInfo<? extends ByteMessage> message) {
        Logger2.warn("send:" + message);

        // The source is always localEndpoint (GAME), and the message travels as JSON; the client's
        // return value is passed back unchanged.
        return client.sendMessage(localEndpoint, dest, JsonUtil.toJson(message));
    }

    @Override
    public void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    @Override
    public void disconnect(Context context) {
        // The client is released first, so it stops working before the service is told to drop
        // this bindToken.
        client.release();
        ConnectInterface connectInterface = this.connectInterface;
        if (connectInterface != null) {
            try {
                // A failure to reach the service is only logged, so unbinding still happens.
                connectInterface.disconnect(bindToken);
            } catch (RemoteException e) {
                Logger2.warn(e.getMessage());
            }
        }

        // Unbinding a connection that was never bound throws; this is caught and logged, so
        // disconnect can still be called after a failed connect.
        try {
            context.unbindService(serviceConnection);
        } catch (Exception e) {
            Logger2.warn(e.getMessage());
        }

        // Cleared last, so no later event reaches the old listener.
        listener = null;
    }

    @Override
    public String getErrorMessage(int errorCode) {
        return client.createDataStream(errorCode);
    }

    @Override
    public int sendBinary(String streamId, byte[] data, int offset, int length) {
        // The stream id and the slice of data from offset for length bytes go straight to the
        // client, whose return value is returned.
        return client.writeStream(streamId, data, offset, length);
    }

    @Override
    public void unsubscribe(String streamId) {
        // Unsubscribing closes the stream in the client rather than only removing its listener.
        client.closeStream(streamId, false);
    }

    @Override
    public void subscribe(String streamId, StreamListener listener) {
        // The stream listener goes to the client and is kept apart from the ChannelListener set by
        // setListener.
        client.setStreamDataListener(streamId, listener);
    }
}
