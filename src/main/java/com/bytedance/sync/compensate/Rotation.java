/*
 * Repeats a request on a shared Handler: onRoundFinished optionally sends once and posts tickTask,
 * and each tick sends then posts itself again. The chain stops when cancel removes the pending
 * tick or when nextDelay turns negative.
 */
package com.bytedance.sync.compensate;

import android.os.Handler;

import androidx.annotation.IntDef;

import com.bytedance.sync.LazyHolder;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.protocal.ProtocolListener;

/**
 * 表示{@link PollRotation}和{@link HeartBeatRotation}的共通父类
 */
public abstract class Rotation {


    @IntDef(value = {Type.TYPE_HEART_BEAT, Type.TYPE_POLL})
    public @interface Type {
        int TYPE_HEART_BEAT = 1;
        int TYPE_POLL = 2;
    }

    protected final ForegroundState foreground;
    protected final ProtocolListener syncSender;
    private final LazyHolder<Handler> handlerProvider;
    private Intervals interval;
    /**
     * One instance per rotation, so removeCallbacks in cancel matches exactly the posts made by
     * scheduleNext.
     */
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            sendRequest();
            scheduleNext();
        }
    };

    public Rotation(ForegroundState foreground, ProtocolListener syncSender, LazyHolder<Handler> handlerProvider, Intervals interval) {
        this.foreground = foreground;
        this.syncSender = syncSender;
        this.handlerProvider = handlerProvider;
        this.interval = interval;
    }

    public void onRoundFinished(boolean sendOnStart) {
        if (!sendOnStart) sendRequest();
        scheduleNext();
    }

    private void scheduleNext() {
        // The interval for the current foreground state is in seconds and is multiplied by 1000,
        // e.g. foreground 30 gives 30000 ms and background 300 gives 300000 ms; a negative value
        // ends the chain, zero posts right away.
        long delay = nextDelay();
        SyncLog.debug("Compensator: next time to request: " + (delay / 1000) + "s");
        if (delay < 0) {
            return;
        }
        handlerProvider.getOrCreate().postDelayed(tickTask, delay);
    }

    /**
     * Return the next roundtrip for request compensate.
     * If negative, no request would be sent again.
     *
     * @return negative for stop, or the future time interval to the next request
     */
    protected long nextDelay() {
        //得到req时间间隔
        return (foreground.isForeground() ? interval.foregroundInterval : interval.backgroundInterval) * 1000;
    }

    public void cancel() {
        handlerProvider.getOrCreate().removeCallbacks(tickTask);
    }

    /**
     * Read only at the next scheduleNext; a tick already posted keeps its delay.
     */
    public void setInterval(Intervals interval) {
        this.interval = interval;
    }

    @Type
    public abstract int getType();

    protected abstract void sendRequest();

    /**
     * Both values are in seconds.
     */
    static class Intervals {
        long foregroundInterval;
        long backgroundInterval;
    }
}
