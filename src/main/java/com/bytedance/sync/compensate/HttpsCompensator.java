/*
 * Runs HTTP-mode compensation with one Rotation at a time, heartbeat or poll, taking its intervals
 * from SyncSettings. startWithSettings must come first: it stores the settings and starts the
 * rotation that the other methods update, replace or cancel. switchToPoll only replaces a
 * heartbeat rotation with a poll rotation; nothing here switches back.
 */
package com.bytedance.sync.compensate;

import android.os.Handler;

import com.bytedance.sync.LazyHolder;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.protocal.ProtocolListener;
import com.bytedance.sync.settings.SyncSettings;

/**
 * Compensator strategy in way of heart beat or request polling
 */
public final class HttpsCompensator implements CompensatorStrategy {
    /**
     * When false, each new rotation sends a request immediately before scheduling the next; when
     * true, the first request waits a full interval. The three-argument constructor sets false.
     */
    private final boolean sendOnStart;
    private Rotation rotation;
    protected final ForegroundState foreground;
    private final ProtocolListener syncSender;
    /**
     * Kept so switchToPoll can read the poll intervals later.
     */
    private SyncSettings settings;
    protected final LazyHolder<Handler> handlerProvider;

    HttpsCompensator(ForegroundState foreground, LazyHolder<Handler> handlerProvider, ProtocolListener syncSender) {
        this(foreground, handlerProvider, syncSender, false);
    }

    HttpsCompensator(ForegroundState foreground, LazyHolder<Handler> handlerProvider, ProtocolListener syncSender, boolean sendOnStart) {
        this.foreground = foreground;
        this.handlerProvider = handlerProvider;
        this.syncSender = syncSender;
        this.sendOnStart = sendOnStart;
    }

    /**
     * 启动拉取策略
     * @param settings 保存的配置信息
     * @param rotate 是否使用轮询
     */
    @Override
    public void startWithSettings(SyncSettings settings, boolean rotate) {
        SyncLog.debug("Compensator: HttpsCompensator start readyToPoll = " + rotate);
        this.settings = settings;
        //初始化时间间隔
        Rotation.Intervals interval = new Rotation.Intervals();
        // rotate is Compensator's check for two or more sync types.
        if (rotate) {
            interval.foregroundInterval = settings.getPollForegroundInterval();
            interval.backgroundInterval = settings.getPollBackgroundInterval();
            this.rotation = new PollRotation(foreground, syncSender, handlerProvider, interval);
        } else {
            interval.foregroundInterval = settings.getHeartbeatForegroundInterval();
            interval.backgroundInterval = settings.getHeartbeatBackgroundInterval();
            this.rotation = new HeartBeatRotation(foreground, syncSender, handlerProvider, interval);
        }

        rotation.onRoundFinished(sendOnStart);
    }

    /**
     * 设置时间间隔
     */
    @Override
    public void updateSettings(SyncSettings settings) {
        // The intervals are chosen by the kind of rotation already running, so an update never
        // changes heartbeat into poll or back.
        this.settings = settings;
        Rotation.Intervals interval = new Rotation.Intervals();
        //取出轮训时间间隔
        if (rotation.getType() == Rotation.Type.TYPE_HEART_BEAT) {
            interval.foregroundInterval = settings.getHeartbeatForegroundInterval();
            interval.backgroundInterval = settings.getHeartbeatBackgroundInterval();
        } else {
            interval.foregroundInterval = settings.getPollForegroundInterval();
            interval.backgroundInterval = settings.getPollBackgroundInterval();
        }

        this.rotation.setInterval(interval);
    }

    @Override
    public void destroy() {
        SyncLog.debug("Compensator: HttpsCompensator destroy");
        if (rotation != null) {
            rotation.cancel();
        }
    }

    @Override
    public void switchToPoll() {
        // Already polling: nothing to do. Otherwise the heartbeat is cancelled first so only one
        // rotation posts ticks on the shared handler.
        if (this.rotation != null && this.rotation.getType() != Rotation.Type.TYPE_HEART_BEAT) {
            return; // No need to switch
        }

        if (this.rotation != null) {
            this.rotation.cancel();
        }

        Rotation.Intervals interval = new Rotation.Intervals();
        // Poll intervals come from the settings stored by the last start or update.
        interval.foregroundInterval = settings.getPollForegroundInterval();
        interval.backgroundInterval = settings.getPollBackgroundInterval();

        this.rotation = new PollRotation(foreground, syncSender, handlerProvider, interval);
        this.rotation.onRoundFinished(sendOnStart);
    }
}
