/*
 * Queues Startup, Switch2Foreground and Login sync commands on a handler built lazily on a looper
 * supplied by the caller. Each command is handed to the protocol sender together with the stored
 * device and user client rows. start queues the startup message, delaying it while the network is
 * down if settings allow, and observes the process lifecycle so each ON_START queues a debounced
 * foreground message. Logins queue a delayed login message. After a startup or foreground
 * dispatch, MSG_BLOCK_END stays pending for two seconds, and until then later startup and
 * foreground messages are dropped; login messages are never blocked.
 */
package com.bytedance.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.net.ConnectionStatusManager;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.ProtocolSender;
import com.bytedance.sync.protocal.SyncCommand2;
import com.bytedance.sync.settings.SettingsManager2;
import com.bytedance.sync.user.UserSyncManager;
import com.ss.android.ug.bus.EventBus2;
import com.ss.android.ug.bus.ServiceBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 向服务器发送startUp，appForeground事件
 */
public class SyncLifecycleHandler implements LifecycleObserver, Handler.Callback {
    /**
     * MSG_BLOCK_END does no work of its own; while it sits in the queue, startup and foreground
     * messages are blocked.
     */
    private static final int MSG_STARTUP = 1001;
    private static final int MSG_SWITCH_TO_FOREGROUND = 1003;
    private static final int MSG_BLOCK_END = 1004;
    private static final int MSG_LOGIN = 1005;

    /**
     * Created on first use, so the looper from looperHolder is only requested when a message is
     * first queued or checked.
     */
    private final LazyHolder<Handler> handlerHolder;
    private final ProtocolSender dataSender;
    private final UserSyncManager userManager;
    private final Context context;
    private final ConnectionStatusManager networkMonitor;

    public SyncLifecycleHandler(Context context, ProtocolSender protocolSender, final LazyHolder<Looper> looperHolder, final UserSyncManager userManager, final ConnectionStatusManager networkMonitor) {
        this.context = context;
        this.dataSender = protocolSender;
        this.userManager = userManager;
        this.networkMonitor = networkMonitor;
        this.handlerHolder = new LazyHolder<Handler>() {
            @Override
            protected Handler create(Object... args) {
                return new Handler(looperHolder.getOrCreate(), SyncLifecycleHandler.this);
            }
        };

        // Registered in the constructor, so logins before start() are handled too. Each login
        // queues its own MSG_LOGIN without removing earlier ones. The delay is the settings value
        // in seconds turned into milliseconds, e.g. 3 gives 3000 ms.
        userManager.addLoginCallback(new EventBus2.Subscriber<Void>() {
            @Override
            public void onEvent(Void o) {
                long delay = SettingsManager2.getInstance(context).getSettings().getEventDelaySeconds() * 1000L;
                Message message = handlerHolder.getOrCreate().obtainMessage(MSG_LOGIN);
                handlerHolder.getOrCreate().sendMessageDelayed(message, delay);
            }
        });
    }

    public void start() {
        // The session is read now and carried in msg.obj, so the startup uses the account current
        // at start() unless the reconnect listener below replaces the message.
        final UserSyncManager.SessionInfo info = userManager.getSessionInfo();
        Message message = handlerHolder.getOrCreate().obtainMessage(MSG_STARTUP, info);
        long startDelay = 0;
        // The delay applies only when the setting is on and there is no connection; otherwise the
        // startup is queued with zero delay.
        if (SettingsManager2.getInstance(context).getSettings().isStartupDelayEnabled() && !networkMonitor.isConnected()) {
            startDelay = SettingsManager2.getInstance(context).getSettings().getEventDelaySeconds() * 1000L;
            //监听网络连接变化事件，网络连接后立即发送startUp事件
            networkMonitor.addListener(new ConnectionStatusManager.ConnectionListener() {
                @Override
                public void onConnectionChanged(boolean connected) {
                    // Acts only while the delayed startup is still queued: it is removed and sent
                    // again at once with a freshly read session. After it has fired, later
                    // connection changes do nothing.
                    if (connected && handlerHolder.getOrCreate().hasMessages(MSG_STARTUP)) {
                        handlerHolder.getOrCreate().removeMessages(MSG_STARTUP);
                        final UserSyncManager.SessionInfo info = userManager.getSessionInfo();
                        Message message = handlerHolder.getOrCreate().obtainMessage(MSG_STARTUP, info);
                        handlerHolder.getOrCreate().sendMessage(message);
                    }
                }
            });
        }
        handlerHolder.getOrCreate().sendMessageDelayed(message, startDelay);

        // Lifecycle observers are added on the main thread, so registration runs inline there or
        // is posted to it from other threads; failures are logged, not thrown.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(SyncLifecycleHandler.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    SyncLog.error("there is something wrong when add life cycle Observer,maybe someone add addObserver in work thread");
                }
            }
        };

        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        // Login is checked before the block test, so it is dispatched even while a block is
        // pending.
        if (msg.what == MSG_LOGIN) {
            dispatchSyncData(userManager.getSessionInfo(), SyncCommand2.Login);
        } else {
            //阻塞期间，启动事件和前后台切换事件都不处理
            if (handlerHolder.getOrCreate().hasMessages(MSG_BLOCK_END)) {
                SyncLog.debug("find block event,ignore event " + msg.what);
                return false;
            }

            if (msg.what == MSG_BLOCK_END) {
                SyncLog.debug("finish block life cycle event");
            } else if (msg.what == MSG_STARTUP) {
                UserSyncManager.SessionInfo sessionInfo = (UserSyncManager.SessionInfo) msg.obj;
                // Without a session nothing is sent and no block starts.
                if (sessionInfo == null) {
                    return false;
                }
                dispatchSyncData(sessionInfo, SyncCommand2.Startup);
                scheduleBlockEnd();
            } else if (msg.what == MSG_SWITCH_TO_FOREGROUND) {
                dispatchSyncData(userManager.getSessionInfo(), SyncCommand2.Switch2Foreground);
                scheduleBlockEnd();
            }
        }

        return false;
    }

    private void scheduleBlockEnd() {
        // E.g. a startup handled at t=0 means startup or foreground messages reaching
        // handleMessage before t=2000 ms are ignored.
        final long blockDuration = 2000;
        Message message = handlerHolder.getOrCreate().obtainMessage(MSG_BLOCK_END);
        handlerHolder.getOrCreate().sendMessageDelayed(message, blockDuration);
        SyncLog.debug("start send startup event and start to block life cycle event");
    }

    private void dispatchSyncData(UserSyncManager.SessionInfo sessionInfo, SyncCommand2 command) {
        // If the query fails, the error is reported and nothing is sent; sessionInfo must be
        // non-null.
        SyncDao syncDao = ServiceBus.getService(SyncDao.class);

        Collection<StartUpData> startUpDatas;

        try {
            startUpDatas = syncDao.findClients(sessionInfo.deviceId, sessionInfo.userId);
        } catch (Exception e) {
            e.printStackTrace();
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when queryCurrentSyncIdAndCursor.");
            return;
        }

        // The list always holds two entries, Device then User, with empty placeholders where no
        // row was found.
        List<StartUpData> list = new ArrayList<>();
        list.add(this.findByType(startUpDatas, AuthorType.Device));
        list.add(this.findByType(startUpDatas, AuthorType.User));
        dataSender.onUserSync(sessionInfo, list, command);
    }

    /**
     * Returns the first element whose bucket matches, or a new StartUpData carrying only that
     * bucket when none matches or datas is null.
     */
    private StartUpData findByType(Collection<StartUpData> datas, AuthorType authorType) {

        StartUpData startUpData = null;
        if (datas != null) {
            for (StartUpData data : datas) {
                if (data.bucket == authorType) {
                    startUpData = data;
                    break;
                }
            }
        }

        if (startUpData == null) {
            startUpData = new StartUpData();
            startUpData.bucket = authorType;
        }

        return startUpData;
    }

    /**
     * Called on each process ON_START once start() has registered this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        //如果有启动事件，则前后台切换事件不处理
        if (handlerHolder.getOrCreate().hasMessages(MSG_STARTUP)) {
            SyncLog.debug("there is startup event in message queue,don't send AppForeground event");
            return;
        }

        // Replacing any pending foreground message debounces repeated ON_START events: two of them
        // 200 ms apart send one message at 700 ms.
        handlerHolder.getOrCreate().removeMessages(MSG_SWITCH_TO_FOREGROUND);
        Message message = handlerHolder.getOrCreate().obtainMessage(MSG_SWITCH_TO_FOREGROUND);
        handlerHolder.getOrCreate().sendMessageDelayed(message, 500);
    }
}
