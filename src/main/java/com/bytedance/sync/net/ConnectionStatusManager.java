/*
 * Tracks whether the ws channel of one SyncClient is connected and tells registered listeners when
 * that changes. The constructor registers this manager with the client's wsChannel, so status
 * events arrive right after construction. Each event for the client's channelId is stored, and a
 * switch between connected and not connected is pushed to every listener. Listener changes and
 * notification share the instance lock.
 */
package com.bytedance.sync.net;

import com.bytedance.common.wschannel.event.WsConnectionState;
import com.bytedance.common.wschannel.event.WsStatusEvent;
import com.bytedance.sync.SyncClient;
import com.bytedance.sync.interfaze.ReactHostDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ConnectionStatusManager implements ReactHostDelegate {
    /**
     * Each method below runs its own body only when PatchProxy.proxy returns null; isConnected
     * instead returns the proxied result when one is given.
     */
    public static ChangeQuickRedirect redirector;
    private final SyncClient syncClient;
    private final List<ConnectionListener> listeners = new ArrayList<>();
    private WsStatusEvent currentStatus;

    public interface ConnectionListener {
        void onConnectionChanged(boolean connected);
    }

    public ConnectionStatusManager(SyncClient syncClient) {
        this.syncClient = syncClient;
        syncClient.wsChannel.registerOnWsStatusChangedListener(this);
    }

    @Override
    public void onWsStatusChanged(WsStatusEvent wsChannelMsg) {
        // Events carrying any other channel id are dropped without touching currentStatus.
        if (PatchProxy.proxy(new Object[]{wsChannelMsg}, this, redirector, false, "1ca94d097e635cb0d722acd0996e435b") == null && wsChannelMsg != null && wsChannelMsg.channelId == this.syncClient.channelId) {
            boolean pre = this.currentStatus != null && this.currentStatus.state == WsConnectionState.CONNECTED;
            boolean connected = wsChannelMsg != null && wsChannelMsg.state == WsConnectionState.CONNECTED;
            // The event is stored even when the connected flag stays the same, such as a move
            // between two non-connected states, so getCurrentStatus always holds the latest event
            // for this channel.
            this.currentStatus = wsChannelMsg;
            // Listeners are only told when the connected state actually flips.
            if (pre != connected) {
                // Listeners run while this lock is held. Because the lock is reentrant, a listener
                // may add or remove a listener from inside the callback; the loop walks a copy of
                // the list, so such changes take effect from the next notification.
                synchronized (this) {
                    for (ConnectionListener listener : new ArrayList<>(this.listeners)) {
                        listener.onConnectionChanged(connected);
                    }
                }
            }
        }
    }

    public void addListener(ConnectionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, redirector, false, "d122c55d314c82c9c2acaea3759b4f57") == null) {
            synchronized (this) {
                this.listeners.add(listener);
            }
        }
    }

    public void removeListener(ConnectionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, redirector, false, "8e364d37935239e6be5dd58d882c94d7") == null) {
            synchronized (this) {
                // List.remove drops only the first equal entry, so a listener added twice is
                // notified twice and needs two removals.
                this.listeners.remove(listener);
            }
        }
    }

    public WsStatusEvent getCurrentStatus() {
        return this.currentStatus;
    }

    public boolean isConnected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "8d9d0540bb229e3a5d0b138da5ad79ff");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A stored CONNECTED event answers true without asking the channel; a null or
        // non-connected event falls back to the channel's own isConnect, so a stale disconnect
        // never forces false.
        if (this.currentStatus != null && this.currentStatus.state == WsConnectionState.CONNECTED) {
            return true;
        }
        return this.syncClient.wsChannel.isConnect();
    }
}
