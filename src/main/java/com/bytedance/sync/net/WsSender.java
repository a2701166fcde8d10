/*
 * Sends sync messages over the configured WebSocket channel, converting each one to a WsChannelMsg
 * first. When the channel is down, it waits on a lock for up to 5 seconds; onConnectionChanged
 * cuts the wait short when the connection comes up. If the channel is still down afterwards, a
 * request that allows fallback goes through httpFallback when the network is available; otherwise
 * it is logged and dropped. Requests marked forceHttp skip the WebSocket entirely.
 */
package com.bytedance.sync.net;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.sync.SyncClient;
import com.bytedance.sync.interfaze.MsgSender;
import com.bytedance.sync.interfaze.WsChannel;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.SendRequest;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.ProtocolConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ug.bus.ServiceBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WsSender implements MsgSender, ConnectionStatusManager.ConnectionListener {
    public static ChangeQuickRedirect redirector;
    private final Context context;
    private final MsgSender httpFallback;
    /**
     * Monitor for the connection wait: send waits on it and onConnectionChanged notifies it.
     */
    private final Object lock = new Object();
    private final WsChannel wsChannel;

    /**
     * Requests are not buffered in this class, so this always reports false.
     */
    @Override // com.bytedance.sync.interfaze.MsgSender
    public boolean hasPendingData() {
        return false;
    }

    public WsSender(Context context, SyncClient syncConfig, ConnectionStatusManager statusManager, MsgSender httpFallback) {
        this.context = context;
        this.wsChannel = syncConfig.wsChannel;
        this.httpFallback = httpFallback;
        // Registers for connection changes, so a waiting send can wake when the socket connects.
        statusManager.addListener(this);
    }

    @Override // com.bytedance.sync.interfaze.MsgSender
    public void send(BsyncProtocol msg, boolean canFallback) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(canFallback ? (byte) 1 : 0)}, this, redirector, false, "dfb3e4e5e50dadb0d9d6617806729ecb") != null) {
            return;
        }
        SendRequest request = new SendRequest();
        request.canFallback = canFallback;
        request.msgs = Collections.singletonList(msg);
        send(request);
    }

    @Override // com.bytedance.sync.interfaze.MsgSender
    public void send(SendRequest request) {
        List<BsyncProtocol> list;
        if (PatchProxy.proxy(new Object[]{request}, this, redirector, false, "8d87a1a054e13311fa14688ed5464bf9") != null) {
            return;
        }
        SyncLog.debug("try send msg to ws : " + MsgDispatcher.describe(request.msgs) + ", can fallback: " + request.canFallback);
        // forceHttp is checked first and hands the whole request, including its canFallback flag,
        // to httpFallback.
        if (request.forceHttp) {
            this.httpFallback.send(request);
        } else if (request == null || (list = request.msgs) == null || list.isEmpty()) {
            SyncLog.error("msg is null ,not send");
        } else {
            // Messages the converter turns into null are skipped, so fewer channel messages than
            // protocol messages may be sent.
            ArrayList<WsChannelMsg> wsMsgs = new ArrayList<>();
            ProtocolConverter protocolConverter = ServiceBus.getService(ProtocolConverter.class);
            for (BsyncProtocol msg : request.msgs) {
                WsChannelMsg wsChannelMsg = protocolConverter.toWsChannelMsg(msg);
                if (wsChannelMsg != null) {
                    wsMsgs.add(wsChannelMsg);
                }
            }
            // Fast path: a connected channel sends at once, with no wait.
            if (this.wsChannel.isConnect()) {
                for (WsChannelMsg m : wsMsgs) {
                    this.wsChannel.send(m);
                }
                SyncLog.debug("send msg to ws " + MsgDispatcher.describe(request.msgs));
                return;
            }
            try {
                // Blocks the calling thread for up to 5000 ms or until notifyAll; for queued
                // requests this is the dispatcher's drain thread. A notification sent before this
                // wait began is not remembered, so the wait can run the full 5 seconds.
                synchronized (this.lock) {
                    SyncLog.debug("ws not connect, sleep...");
                    this.lock.wait(5000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The connection is checked again after the wait, whether it ended by notify, timeout
            // or interrupt.
            if (this.wsChannel.isConnect()) {
                for (WsChannelMsg m2 : wsMsgs) {
                    this.wsChannel.send(m2);
                }
                SyncLog.debug("send msg to ws " + MsgDispatcher.describe(request.msgs));
            } else if (request.canFallback) {
                // Only the message list is passed on, so the fallback request gets fresh flags:
                // canFallback false and forceHttp false.
                fallbackToHttp(request.msgs);
            } else {
                SyncLog.error("send payload failed with ws " + MsgDispatcher.describe(request.msgs) + ", throw it");
            }
        }
    }

    @Override // com.bytedance.sync.net.ConnectionStatusManager.ConnectionListener
    public void onConnectionChanged(boolean connected) {
        if (PatchProxy.proxy(new Object[]{new Byte(connected ? (byte) 1 : 0)}, this, redirector, false, "08963ecc68e9525bd99a49321e6b4f08") != null) {
            return;
        }
        // Only a connect wakes waiters; a disconnect changes nothing here.
        if (connected) {
            synchronized (this.lock) {
                SyncLog.debug("notify ws connected");
                this.lock.notifyAll();
            }
        }
    }

    private void fallbackToHttp(List<BsyncProtocol> msgs) {
        if (PatchProxy.proxy(new Object[]{msgs}, this, redirector, false, "7e2e1223404672b12253dbfe18a1336b") != null) {
            return;
        }
        SyncLog.debug("ws not connect, fallback to http...");
        // Messages go over HTTP only when the network looks available; otherwise they are logged
        // and dropped.
        if (NetworkUtils.isNetworkAvailableFast(this.context)) {
            SendRequest request = new SendRequest();
            request.msgs = msgs;
            // With canFallback false, if HTTP also fails, HttpSender drops the messages instead of
            // sending them back here.
            request.canFallback = false;
            this.httpFallback.send(request);
            return;
        }
        SyncLog.error("net not available,throw msg " + MsgDispatcher.describe(msgs));
    }
}
