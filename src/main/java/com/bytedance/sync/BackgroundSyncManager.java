/*
 * Builds and wires the first-generation background sync stack and exposes it through SyncManager.
 * The constructor puts shared services on ServiceBus, then creates the compensator, network
 * dispatcher, business registry, notifier, queue and lifecycle scheduler. All of them share one
 * lazily created looper holder. Incoming channel messages are parsed, reported and handed to the
 * queue. switchUser drives startup and must run before the compensator and bus listeners are
 * started. Per-business data goes out through an upload queue, and only when a device id is known.
 */
package com.bytedance.sync;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.sync.compensate.Compensator;
import com.bytedance.sync.interfaze.BusinessFactory;
import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.Callback2;
import com.bytedance.sync.interfaze.DeviceInfoService;
import com.bytedance.sync.interfaze.FileCache;
import com.bytedance.sync.interfaze.MessageCallback;
import com.bytedance.sync.interfaze.PatchErrorListener;
import com.bytedance.sync.interfaze.Startable;
import com.bytedance.sync.interfaze.SyncManager;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.Topic;
import com.bytedance.sync.net.ConnectionStatusManager;
import com.bytedance.sync.net.MsgDispatcher;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.SyncPersistenceImpl;
import com.bytedance.sync.persistence.upload.UploadSyncLog;
import com.bytedance.sync.processor.MessageFilter;
import com.bytedance.sync.processor.MessageQueue2;
import com.bytedance.sync.processor.SyncNotifier;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.ProtocolConverter;
import com.bytedance.sync.protocal.ProtocolListener;
import com.bytedance.sync.protocal.ProtocolSender;
import com.bytedance.sync.protocal.WsChannelProtocolConverter;
import com.bytedance.sync.user.UserSyncManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ug.bus.ServiceBus;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the SyncManager entry point and also as the ConnectionListener passed to
 * BusinessRegistry. Every public method first asks PatchProxy.proxy; a non-null result replaces
 * the body.
 */
public final class BackgroundSyncManager implements SyncManager, Connection.ConnectionListener {
    /**
     * Read by PatchProxy.proxy on each guarded call; while it holds no redirect, the normal method
     * body runs.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Registry of per-business handles. Its factory builds each BusinessHandleImpl around this
     * registry and messageProcessor.
     */
    private final BusinessRegistry dispatcher;
    /**
     * Holds the processor MsgDispatcher built at the end of the constructor. It accepts incoming
     * protocols and queues outgoing upload logs.
     */
    private final MessageQueue2 messageHandler;
    private final SyncNotifier messageProcessor;
    private final UserSyncManager userManager;
    private final SyncLifecycleHandler scheduler;
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Order matters: userManager and connectionStatusManager must exist before the components that
     * take them. messageProcessor and messageHandler are assigned last, after the anonymous
     * filters and factory that read them have been built.
     */
    BackgroundSyncManager(Context context, final SyncClient client) {
        // This single holder instance goes to the compensator, notifier, queue and scheduler, so
        // all of them take their Looper from the same holder and its "sync-sdk" HandlerThread.
        final LazyHolder<Looper> looperHolder = new LazyHolder<Looper>() {
            public static ChangeQuickRedirect redirect;

            @Override
            protected Looper create(Object... params) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, redirect, false,
                        "f363636367c9154d50c7820bdbd5955b");
                if (result != null) {
                    return (Looper) result.result;
                }
                // The thread is started before getLooper is read, so the returned Looper belongs
                // to a running thread.
                HandlerThread handlerThread = new HandlerThread("sync-sdk");
                handlerThread.start();
                return handlerThread.getLooper();
            }


        };

        userManager = new UserSyncManager(context, client.deviceInfoProvider);

        ConnectionStatusManager connectionStatusManager = new ConnectionStatusManager(client);

        // Shared services are published on ServiceBus here. dispatchMessage later looks up
        // ProtocolConverter, and switchUser looks up Startable.
        ServiceBus.registerService(DeviceInfoService.class, userManager);
        ServiceBus.registerService(ProtocolConverter.class, new WsChannelProtocolConverter(client.serviceId, client.methodId));
        ServiceBus.registerService(SyncDao.class, new SyncPersistenceImpl(context));
        ServiceBus.registerService(FileCache.class, new FileCacheImpl(context));

        // The compensator receives the shared looper holder and a filter that forwards recovered
        // protocols to messageHandler.
        Compensator compensator = new Compensator(context, client, connectionStatusManager, looperHolder, new MessageFilter() {
            public static ChangeQuickRedirect redirect;
            @Override
            public boolean accept(BsyncProtocol protocol) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{protocol}, this, redirect, false,
                        "344499ae2194a4028cdcdcc656b28143");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // messageHandler is a final field assigned only at the end of the constructor. A
                // protocol arriving before then is rejected with false instead of causing a null
                // dereference.
                if (messageHandler != null) {
                    return messageHandler.accept(protocol);
                }
                return false;
            }
        });

        ServiceBus.registerService(Startable.class, compensator);
        // This is the network MsgDispatcher, a different class from the processor MsgDispatcher
        // stored in messageHandler. Its filter applies the same rule: protocols are refused until
        // messageHandler exists.
        MsgDispatcher msgDispatcher = new MsgDispatcher(context, client, connectionStatusManager, new MessageFilter() {
            public static ChangeQuickRedirect redirect;
            @Override
            public boolean accept(BsyncProtocol protocol) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{protocol}, this, redirect, false,
                        "54c63845bcdc94231a6f8fee9fbc8e50");
                if (result != null) {
                    return (Boolean) result.result;
                }
                if (messageHandler != null) {
                    return messageHandler.accept(protocol);
                }
                return false;
            }
        });

        // The factory reads dispatcher and messageProcessor when create runs, not when the factory
        // is built. It therefore sees the assigned fields as long as create is first called after
        // the constructor finishes.
        dispatcher = new BusinessRegistry(this, new BusinessFactory() {
            public static ChangeQuickRedirect redirect;
            @Override
            public BusinessHandleImpl create(Long config) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, redirect, false,
                        "ce84f41d7c8ba39509f962edd2740f70");
                if (result != null) {
                    return (BusinessHandleImpl) result.result;
                }
                // Each handle gets a callback. Data the business emits through it is turned into
                // an UploadSyncLog for the sync upload queue.
                return new BusinessHandleImpl(config, dispatcher, messageProcessor, new MessageCallback() {
                    public static ChangeQuickRedirect redirect;
                    @Override
                    public void onData(final long syncId, final byte[] data) {
                        if (PatchProxy.proxy(new Object[]{new Long(syncId), data}, this, redirect, false,
                                "90dcb82b681ce2cff4edb2b69e5fa610") != null) {
                            return;
                        }
                        // The session lookup and the enqueue run later on the main thread, not on
                        // the caller's thread.
                        MainThreadRunner.post(new Runnable() {
                            public static ChangeQuickRedirect redirect;
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, redirect, false,
                                        "fd1804085b321c4b5dc808172ef8a1da") != null) {
                                    return;
                                }
                                UserSyncManager.SessionInfo sessionInfo = userManager.getSessionInfo();
                                // Data is dropped when there is no session or the device id is
                                // null or empty. The user id is copied as is, even if empty.
                                if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.deviceId)) {
                                    UploadSyncLog uploadSyncLog = new UploadSyncLog();
                                    uploadSyncLog.did = sessionInfo.deviceId;
                                    uploadSyncLog.uid = sessionInfo.userId;
                                    uploadSyncLog.data = data;
                                    uploadSyncLog.businessId = syncId;
                                    messageHandler.enqueueUpload(uploadSyncLog);
                                }
                            }
                        });
                    }
                });
            }
        });

        // Outgoing protocols go through the network MsgDispatcher. The same sender is registered
        // as the ProtocolListener and wrapped by the PatchErrorListener.
        ProtocolSender protocolSender = new ProtocolSender(client.commonParamsProvider, msgDispatcher);
        ServiceBus.registerService(ProtocolListener.class, protocolSender);
        ServiceBus.registerService(PatchErrorListener.class, new ProtocolErrorListener(protocolSender));

        // The notifier routes processed data back through the business registry and uses the user
        // manager for session state.
        messageProcessor = new SyncNotifier(dispatcher, userManager, looperHolder);
        messageHandler = new com.bytedance.sync.processor.MsgDispatcher(context, protocolSender, looperHolder, messageProcessor, userManager);

        // The scheduler shares the sender, looper, user manager and connection status. switchUser
        // starts it.
        scheduler = new SyncLifecycleHandler(context, protocolSender, looperHolder, userManager, connectionStatusManager);
    }

    /**
     * Returns the registry's handle for the request, then calls finishBatch and removeSyncId with
     * the request's businessId on the queue. The queue calls come after registration.
     */
    @Override
    public BusinessHandle register(RequestType config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, redirect, false,
                "e2f937ee94d585583b9f5e60fc0dd50e");
        if (result != null) {
            return (BusinessHandle) result.result;
        }
        BusinessHandle handle = dispatcher.register(config);
        messageHandler.finishBatch();
        messageHandler.removeSyncId(config.businessId);
        return handle;
    }

    /**
     * Runs on the caller's thread. The parse goes through the ProtocolConverter registered in the
     * constructor, a WsChannelProtocolConverter built with the client's serviceId and methodId.
     */
    @Override
    public void dispatchMessage(WsChannelMsg msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirect, false, "31d751700a5e3a7b5402e73d478bca17") != null) {
            return;
        }
        BsyncProtocol protocol = ServiceBus.getService(ProtocolConverter.class).parseProtocol(msg);
        // Each parsed protocol is reported as received with the source label "frontier" before
        // processing.
        SyncEventReporter.getInstance().reportSyncReceipt(protocol, "frontier");
        // The accept result is ignored here; it only matters to the compensator and network
        // filters.
        messageHandler.accept(protocol);
    }

    /**
     * The user id update, scheduler start and finishBatch happen on every call. The
     * compare-and-set lets only the first call start the Startable compensator and register bus
     * listeners. For example, switchUser("a") then switchUser("b") starts the compensator once,
     * during the "a" call.
     */
    @Override
    public void switchUser(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, redirect, false, "ea1136d69cab6dc53fef5969297c3c37") != null) {
            return;
        }
        userManager.updateUserId(userId);
        scheduler.start();
        messageHandler.finishBatch();
        if (started.compareAndSet(false, true)) {
            ServiceBus.getService(Startable.class).start();
            userManager.registerBusListeners();
        }
    }

    /**
     * Returns the registry's connections.
     */
    @Override
    public Collection<Connection> getConnections() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false,
                "3587f9550eb589fcb796d1d6c6b712ba");
        if (result != null) {
            return (Collection) result.result;
        }
        return dispatcher.getConnections();
    }

    @Override
    public void subscribeTopic(Topic topic, Callback2<Void> callback) {
        if (PatchProxy.proxy(new Object[]{topic, callback}, this, redirect, false,
                "0b04ba4fead9c03cc5d1f23ff5f54bf6") != null) {
            return;
        }
        SyncLog.error("subscribeTopic v1 not impl");
    }

    @Override
    public void unsubscribeTopic(Topic topic, Callback2<Void> callback) {
        if (PatchProxy.proxy(new Object[]{topic, callback}, this, redirect, false,
                "2b86d25f140389c89812b233205875fb") != null) {
            return;
        }
        SyncLog.error("unsubscribeTopic v1 not impl");
    }

    @Override
    public void onHeartbeat(long lastSuccessMessageId) {}

}
