/*
 * Switches between two modes as the websocket's connection state changes. While the socket is up
 * it does nothing, and while it is down it runs an HttpsCompensator that polls over HTTPS.
 * startWithSettings registers for connection changes and replays the current state. Each change is
 * posted to one lazily built Handler, so the poller is created and torn down on that Handler's
 * looper. updateSettings and switchToPoll keep the settings and poll readiness, and pass them on
 * to any running poller.
 */
package com.bytedance.sync.compensate;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sync.LazyHolder;
import com.bytedance.sync.SyncClient;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.net.ConnectionStatusManager;
import com.bytedance.sync.protocal.ProtocolListener;
import com.bytedance.sync.settings.SyncSettings;

/**
 * Socket mode: the server pushes over the websocket, so nothing runs while it is connected; while it
 * is down an HttpsCompensator polls.
 */
final class SocketCompensator implements CompensatorStrategy, ConnectionStatusManager.ConnectionListener {
    private final ForegroundState foreground;
    private final LazyHolder<Handler> handlerProvider;
    private final ProtocolListener syncSender;
    private final ConnectionStatusManager connection;
    private HttpsCompensator polling;
    private SyncSettings settings;
    private boolean pollReady;

    SocketCompensator(ForegroundState foreground, final LazyHolder<Looper> looperProvider, ProtocolListener syncSender,
                      ConnectionStatusManager connection, SyncClient client) {
        this.foreground = foreground;
        this.syncSender = syncSender;
        this.connection = connection;
        // The Handler is built on first use, on the looper that looperProvider yields. The same
        // holder is passed to every HttpsCompensator, so this class and the poller post to one
        // Handler.
        this.handlerProvider = new LazyHolder<Handler>() {
            @Override
            protected Handler create(Object... args) {
                return new Handler(looperProvider.getOrCreate());
            }
        };
    }

    @Override
    public void startWithSettings(SyncSettings settings, boolean readyToPoll) {
        this.settings = settings;
        this.pollReady = readyToPoll;
        connection.addListener(this);
        // Replays the current state so that polling starts at once if the socket is already down.
        // After this, listener events keep the mode in step.
        onConnectionChanged(connection.isConnected());
    }

    @Override
    public void updateSettings(SyncSettings settings) {
        this.settings = settings;
        if (polling != null) polling.updateSettings(settings);
    }

    @Override
    public void destroy() {
        connection.removeListener(this);
        // Removes connection changes that are still queued, so a late one cannot start a new
        // poller after stopPolling below.
        handlerProvider.getOrCreate().removeCallbacksAndMessages(null);
        stopPolling();
    }

    @Override
    public void switchToPoll() {
        // Keeps the flag so that a poller created later also starts ready to poll.
        pollReady = true;
        if (polling != null) polling.switchToPoll();
    }

    @Override
    public void onConnectionChanged(final boolean connected) {
        // The connected value is captured per post, so queued changes apply in the order they
        // arrived. This holds even for the first state that startWithSettings replays.
        handlerProvider.getOrCreate().post(() -> {
            if (connected) {
                SyncLog.debug("Compensator: websocket up, stop polling");
                stopPolling();
            } else if (polling == null && settings != null) {
                SyncLog.debug("Compensator: websocket down, poll over https");
                polling = new HttpsCompensator(foreground, handlerProvider, syncSender);
                polling.startWithSettings(settings, pollReady);
            }
        });
    }

    /**
     * Does nothing when no poller runs. Clearing the field lets the next down event build a fresh
     * HttpsCompensator.
     */
    private void stopPolling() {
        if (polling != null) {
            polling.destroy();
            polling = null;
        }
    }
}
