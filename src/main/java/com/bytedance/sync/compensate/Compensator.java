/*
 * Supplements the push channel by requesting data on a schedule, so messages can still arrive
 * outside it. start registers this object as a process lifecycle observer on the main thread and,
 * after a delay, posts compensateTask. That task loads the saved SyncSettings, subscribes to later
 * changes and calls applySettings, which builds a socket or HTTP strategy for the configured mode,
 * rebuilds it when the mode flips, and otherwise only pushes new intervals into it. Strategy
 * changes and the foreground flag are changed only inside runnables posted to one lazily created
 * Handler, so they happen in order on that looper.
 */
package com.bytedance.sync.compensate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.sync.LazyHolder;
import com.bytedance.sync.SyncClient;
import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.DataUpdateListener;
import com.bytedance.sync.interfaze.MsgSender;
import com.bytedance.sync.interfaze.Startable;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.SendRequest;
import com.bytedance.sync.net.ConnectionStatusManager;
import com.bytedance.sync.net.HttpSender;
import com.bytedance.sync.net.TaskRunner;
import com.bytedance.sync.processor.MessageFilter;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.ProtocolSender;
import com.bytedance.sync.settings.SettingsManager2;
import com.bytedance.sync.settings.SyncSettings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 补偿器，用于补充push协议，减少消息的丢失：
 *  1.当socket模式时 使用heartbeat去获取最新的数据，
 *  2.当http模式时，使用http插拔获取订阅消息
 */
public class Compensator implements LifecycleObserver, ForegroundState, Startable, DataUpdateListener {

    private final Context context;
    private final ConnectionStatusManager networkClient;
    private final SyncClient syncContext;
    private final LazyHolder<Looper> looperProvider;
    private final ProtocolSender syncSender;
    /**
     * False until an ON_START event has been delivered and its posted runnable has run on the
     * handler thread.
     */
    private boolean inForeground;
    //所有补偿类型
    private final Set<AuthorType> pendingTypes = new CopyOnWriteArraySet<>();
    /**
     * Last applied settings; null until the first applySettings call, which is how applySettings
     * knows to create a strategy instead of updating one.
     */
    private SyncSettings settings;
    private CompensatorStrategy strategy;
    /**
     * All posts in this class except the lifecycle registration go through this holder, so they
     * share one Handler on the looper from looperProvider.
     */
    private final LazyHolder<Handler> handlerProvider;

    public Compensator(Context context, SyncClient syncContext, ConnectionStatusManager networkClient, LazyHolder<Looper> looperProvider, MessageFilter messageFilter) {
        this.context = context;
        this.networkClient = networkClient;
        this.syncContext = syncContext;
        this.looperProvider = looperProvider;
        this.handlerProvider = new LazyHolder<Handler>() {
            @Override
            protected Handler create(Object... args) {
                return new Handler(looperProvider.getOrCreate());
            }
        };
        final HttpSender httpSender = new HttpSender(syncContext, messageFilter, null);
        // Both send paths hand the request to TaskRunner, which then runs the matching HttpSender
        // send.
        syncSender = new ProtocolSender(syncContext.commonParamsProvider, new MsgSender() {
            @Override
            public void send(final BsyncProtocol protocol, final boolean later) {
                TaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpSender.send(protocol, later);
                    }
                });
            }

            @Override
            public void send(final SendRequest request) {
                TaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpSender.send(request);
                    }
                });
            }

            @Override
            public boolean hasPendingData() {
                return false;
            }
        });
    }

    /**
     * Loads the current saved settings on the caller thread and applies them on the handler
     * thread, keeping strategy changes in order with other posted work.
     */
    @Override
    public void onDataUpdate(BusinessHandle.DataUpdate update) {
        //获取本地保存的设置
        final SyncSettings current = SettingsManager2.getInstance(context).getSettings();
        handlerProvider.getOrCreate().post(new Runnable() {
            @Override
            public void run() {
                applySettings(current);
            }
        });
    }

    /**
     * 使用本地保存的设置，启动策略
     */
    private void applySettings(SyncSettings newSettings) {
        // With null settings nothing changes and the running strategy keeps its schedule.
        if (newSettings == null) return;

        CompensatorStrategy current;

        // First application: the second argument is true once two or more sync types are known,
        // which makes the HTTP strategy poll instead of sending heartbeats.
        if (settings == null) {
            //当本地没有保存intervals时,现切换strategy保存到本地
            current = createStrategy(newSettings.isSocketMode());
            current.startWithSettings(newSettings, hasEnoughPending());
        } else if (settings.isSocketMode() && !newSettings.isSocketMode() ||
                !settings.isSocketMode() && newSettings.isSocketMode()) {
            // The mode flipped, e.g. socket before and HTTP now: the old strategy is destroyed
            // first so its pending requests stop, then one for the new mode starts.
            strategy.destroy();
            current = createStrategy(newSettings.isSocketMode());
            current.startWithSettings(newSettings, hasEnoughPending());
        } else {
            // Same mode: the strategy stays and only its intervals change.
            current = strategy;
            //设置各intervals的值，即改变拉数据的机制
            current.updateSettings(newSettings);
        }

        strategy = current;
        settings = newSettings;
    }

    /**
     * HTTP mode shares this class's handler and reads the foreground flag through this object.
     */
    private CompensatorStrategy createStrategy(boolean isSocket) {
        if (isSocket) return new SocketCompensator(this, looperProvider, syncSender, networkClient, syncContext);
        else return new HttpsCompensator(this, handlerProvider, syncSender);
    }

    //订阅类型变化
    @Override
    public void onSyncTypeAdded(AuthorType type) {
        // The set ignores a type added twice, so repeated calls for one type never reach the
        // threshold of two.
        pendingTypes.add(type);

        handlerProvider.getOrCreate().post(new Runnable() {
            @Override
            public void run() {
                // With two or more types and a running strategy, it is asked to poll. Without a
                // strategy yet, a compensateTask still waiting out its start delay is reposted
                // with no delay: e.g. delay 6000 ms, second type at 2 s, the task runs now instead
                // of at 6 s.
                if (hasEnoughPending() && strategy != null) {
                    strategy.switchToPoll();
                } else if (hasEnoughPending() && handlerProvider.getOrCreate().hasCallbacks(compensateTask)) {
                    handlerProvider.getOrCreate().removeCallbacks(compensateTask);
                    handlerProvider.getOrCreate().post(compensateTask);
                }
            }
        });
    }

    //判断size
    private boolean hasEnoughPending() {
        // Example: {Device} gives false; {Device, User} gives true.
        return pendingTypes.size() >= 2;
    }

    @Override
    public void start() {
        SyncLog.debug("Compensator: start compensator");
        registerLifecycle();
        SyncSettings current = SettingsManager2.getInstance(context).getSettings();
        // Base delay 1000 ms; socket mode adds the start delay, e.g. 5 seconds gives 6000 ms,
        // while HTTP mode ignores that setting.
        long delay = 1000;
        if (current.isSocketMode()) {
            delay += current.getStartDelaySeconds() * 1000;
        }
        // No strategy exists until this task runs.
        handlerProvider.getOrCreate().postDelayed(compensateTask, delay);
    }

    /**
     * addObserver runs on the main thread, directly when already there, otherwise posted to it. A
     * failure is logged and not rethrown, leaving inForeground false.
     */
    private void registerLifecycle() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(Compensator.this);
                } catch (Exception e) {
                    SyncLog.error("there is something wrong when add life cycle Observer,maybe someone add addObserver in work thread");
                }
            }
        };
        //在主线程时直接执行runnable#run;其他时候将其投递到主线程执行
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }

    }

    /**
     * Runs on the handler thread; since onDataUpdate also posts to it, any settings change
     * reported after registration is applied after this first apply.
     */
    private final Runnable compensateTask = new Runnable() {
        @Override
        public void run() {
            //获取配置信息
            final SyncSettings current = SettingsManager2.getInstance(context).getSettings();
            SettingsManager2.getInstance(context).register(Compensator.this);
            //启动补偿器
            applySettings(current);
        }
    };

    /**
     * A rotation reads the flag only when scheduling its next request, so a request already
     * scheduled keeps its earlier delay.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppStop() {
        SyncLog.debug("startCompensate ON_STOP");
        handlerProvider.getOrCreate().post(new Runnable() {
            @Override
            public void run() {
                inForeground = false;
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppStart() {
        SyncLog.debug("startCompensate ON_START");
        handlerProvider.getOrCreate().post(new Runnable() {
            @Override
            public void run() {
                inForeground = true;
            }
        });
    }

    /**
     * Read by Rotation.nextDelay to choose between foreground and background intervals.
     */
    @Override
    public boolean isForeground() {
        return inForeground;
    }
}
