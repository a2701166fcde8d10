/*
 * Keeps one OkHttp websocket per channel and reports its state to the listener. a(config) first
 * closes any previous socket, builds the URL from the first configured URL plus id query
 * parameters, reports CONNECTING and opens the socket. The socket's callbacks then set the
 * connected flag, report CONNECTED, CONNECT_CLOSED or CONNECT_FAILED, and decode binary frames for
 * the listener. Sending uses the current socket only while connected, and b() closes it.
 */
package com.bytedance.common.wschannel;

import android.net.Uri;

import com.bytedance.common.wschannel.event.WsConnectionState;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A channel over one websocket (OkHttp): the first configured URL, with the device, install, app
 * and product ids as query parameters. Frames travel as binary messages.
 */
final class WsChannelImpl implements g {
    /**
     * One client shared by every channel, so all channels share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final com.bytedance.common.wschannel.app.b listener;
    private volatile WebSocket socket;
    private volatile boolean connected;
    private volatile b config;

    WsChannelImpl(com.bytedance.common.wschannel.app.b listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void a(b newConfig) {
        // Closing first leaves at most one live socket per channel after a reconnect.
        b();
        // Set even when the URL list is empty, so the failure event carries the new channel id.
        config = newConfig;
        if (newConfig.urls.isEmpty()) {
            notifyState(WsConnectionState.CONNECT_FAILED, "no url");
            return;
        }
        // Only the first URL is used. Values pass through String.valueOf, so an unset device id is
        // sent as the text "null".
        String url = Uri.parse(newConfig.urls.get(0)).buildUpon()
                .appendQueryParameter("device_id", String.valueOf(newConfig.deviceId))
                .appendQueryParameter("install_id", String.valueOf(newConfig.installId))
                .appendQueryParameter("aid", String.valueOf(newConfig.appId))
                .appendQueryParameter("fpid", String.valueOf(newConfig.fpid))
                .appendQueryParameter("app_key", String.valueOf(newConfig.appKey))
                .appendQueryParameter("version_code", String.valueOf(newConfig.appVersion))
                .build().toString();
        notifyState(WsConnectionState.CONNECTING, url);
        socket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                notifyState(WsConnectionState.CONNECTED, url);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Only binary frames arrive here; text frames fall to OkHttp's default, which
                // ignores them.
                try {
                    listener.onReceiveMsg(WsChannelMsg.fromBytes(bytes.toByteArray()));
                } catch (IOException e) {
                    // not a channel frame: dropped
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // A socket replaced by a later a(config) can still report its close; comparing it
                // with the current socket drops such late events so they don't mark the new
                // connection down. After b() the field is null, so its close is still reported.
                WebSocket current = socket;
                if (current != null && current != webSocket) {
                    return;
                }
                connected = false;
                notifyState(WsConnectionState.CONNECT_CLOSED, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                WebSocket current = socket;
                if (current != null && current != webSocket) {
                    return;
                }
                connected = false;
                notifyState(WsConnectionState.CONNECT_FAILED, String.valueOf(t));
            }
        });
    }

    private void notifyState(WsConnectionState state, String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("state", state.name());
            json.put("detail", detail);
        } catch (Exception ignored) {
            // string values always fit
        }
        // Read once, since config can be replaced concurrently; the channel id is 0 before any
        // configuration.
        b current = config;
        listener.onReceiveConnectEvent(new com.bytedance.common.wschannel.event.b(current == null ? 0 : current.channelId, state), json);
    }

    @Override
    public void a(WsChannelMsg msg, e callback) {
        WebSocket ws = socket;
        // With no socket, or before onOpen, sent is false without touching the socket; send is
        // false too when OkHttp cannot queue the frame.
        boolean sent = ws != null && connected && ws.send(ByteString.of(msg.toBytes()));
        if (callback != null) {
            callback.onSendResult(msg, sent);
        }
    }

    @Override
    public synchronized void b() {
        WebSocket ws = socket;
        // Cleared before closing, so this socket's close event finds current null and is still
        // reported. 1000 is the normal-closure code.
        socket = null;
        if (ws != null) {
            ws.close(1000, "disconnect");
        }
        connected = false;
    }

    @Override
    public boolean c() {
        return connected;
    }
}
