/*
 * Builds the second-generation sync stack and exposes it through SyncManager. The constructor
 * creates the business registry and message router, then registers the converter, storage,
 * network, compensator, channel, encoder, processor, upstream and looper services on ServiceBus.
 * Incoming channel messages are parsed on a dedicated handler thread and fed to
 * MessageDispatcherV2, then reported to the compensator. The compensator's own recovered messages
 * enter the same dispatcher. switchUser does one-time initialization and replaces the channel
 * session on every call. Topic and heartbeat calls are forwarded to the topic manager and message
 * router.
 */
package com.bytedance.sync;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.sync.interfaze.BusinessFactory;
import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.Callback2;
import com.bytedance.sync.interfaze.DeviceInfoService;
import com.bytedance.sync.interfaze.FileCache;
import com.bytedance.sync.interfaze.LooperProvider;
import com.bytedance.sync.interfaze.NetworkService;
import com.bytedance.sync.interfaze.SyncManager;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.Topic;
import com.bytedance.sync.net.NetworkServiceImpl;
import com.bytedance.sync.user.UserSyncManager;
import com.bytedance.sync.v2.ChannelSession;
import com.bytedance.sync.v2.MessageRouter;
import com.bytedance.sync.v2.SyncInitializer;
import com.bytedance.sync.v2.compensate.SyncCompensator;
import com.bytedance.sync.v2.intf.ICompensator;
import com.bytedance.sync.v2.intf.IDataProcessor;
import com.bytedance.sync.v2.intf.IMessageListener;
import com.bytedance.sync.v2.intf.INetChannel;
import com.bytedance.sync.v2.intf.INetClient;
import com.bytedance.sync.v2.intf.IProcessHandler;
import com.bytedance.sync.v2.intf.IProtocolConverter;
import com.bytedance.sync.v2.intf.IProtocolEncoder;
import com.bytedance.sync.v2.intf.ISyncStorage;
import com.bytedance.sync.v2.intf.IUpstreamService;
import com.bytedance.sync.v2.net.NetChannel;
import com.bytedance.sync.v2.net.NetClient;
import com.bytedance.sync.v2.presistence.RoomSyncStorage;
import com.bytedance.sync.v2.process.DataProcessor;
import com.bytedance.sync.v2.process.MessageDispatcherV2;
import com.bytedance.sync.v2.process.ProcessHandler;
import com.bytedance.sync.v2.protocal.BsyncMessage;
import com.bytedance.sync.v2.protocal.ProtocolConverterV2;
import com.bytedance.sync.v2.protocal.ProtocolEncoder;
import com.bytedance.sync.v2.topic.TopicCallback;
import com.bytedance.sync.v2.topic.TopicManager;
import com.bytedance.sync.v2.upstream.UpstreamService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ug.bus.ServiceBus;

import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every public method first asks PatchProxy.proxy; a non-null result replaces the body.
 */
public final class BackgroundSyncManagerV2 implements SyncManager, Connection.ConnectionListener {
    public static ChangeQuickRedirect redirect;

    /**
     * Registry whose factory builds each BusinessHandleImplV2 around this same registry.
     * messageRouter and the DataProcessor service also draw on it.
     */
    private final BusinessRegistry router;
    private final TopicManager topicManager;
    private final MessageRouter messageRouter;
    private final MessageDispatcherV2 dispatcher;
    private final Context context;
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final ProtocolConverterV2 protocolConverter;
    /**
     * Replaced on each switchUser call. It is not final because a new session is built for every
     * user switch.
     */
    private ChannelSession channelSession;
    // handler bound to the looper supplied by LooperProvider
    private final LazyHolder<Handler> syncHandler = new LazyHolder<Handler>() {
        public static ChangeQuickRedirect redirect;

        @Override
        protected Handler create(Object... params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, redirect, false,
                    "8f4e451b55fcebcb385135c65eb27ad2");
            if (result != null) {
                return (Handler) result.result;
            }
            // LooperProvider is only registered in the constructor. Because the handler is built
            // lazily, its first use in switchUser or dispatchMessage happens after that
            // registration.
            return new Handler(ServiceBus.getService(LooperProvider.class).getLooper());
        }
    };


    /**
     * Every service is registered on ServiceBus before the constructor returns. switchUser and
     * dispatchMessage look them up later and need them present.
     */
    public BackgroundSyncManagerV2(final Context context, final SyncClient client) {
        this.context = context;

        router = new BusinessRegistry(this, new BusinessFactory() {
            public static ChangeQuickRedirect redirect;
            @Override
            public BusinessHandleImplV2 create(Long config) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, redirect, false,
                        "14b5d83fa2cb381d282d0e6657180be6");
                if (result != null) {
                    return (BusinessHandleImplV2) result.result;
                }

                // router is read when create runs, after the constructor has assigned it, not when
                // the factory is built.
                return new BusinessHandleImplV2(config, router);
            }
        });

        messageRouter = new MessageRouter(client, router);
        protocolConverter = new ProtocolConverterV2(client.serviceId, client.methodId);
        dispatcher = new MessageDispatcherV2(context);
        UserSyncManager userManager = new UserSyncManager(context, client.deviceInfoProvider);
        ServiceBus.registerService(DeviceInfoService.class, userManager);
        // Provides one lazily started "sync-sdk-v2" HandlerThread looper to whatever asks
        // ServiceBus for LooperProvider, including syncHandler.
        ServiceBus.registerService(LooperProvider.class, new LooperProvider() {
            public static ChangeQuickRedirect redirect;
            final LazyHolder<Looper> looperHolder = new LazyHolder<Looper>() {
                public static ChangeQuickRedirect redirect;

                @Override
                protected Looper create(Object... params) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, redirect, false,
                            "74f8b9bba5a701441686ae55a8d461af");
                    if (result != null) {
                        return (Looper) result.result;
                    }
                    // The thread is started before its looper is returned, so handlers built on it
                    // have a running thread.
                    HandlerThread handlerThread = new HandlerThread("sync-sdk-v2");
                    handlerThread.start();
                    return handlerThread.getLooper();
                }
            };

            @Override
            public Looper getLooper() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false,
                        "0842b085a0a1cbf0b876a965dbaa5998");
                if (result != null) {
                    return (Looper) result.result;
                }
                return looperHolder.getOrCreate();
            }
        });

        ServiceBus.registerService(IProtocolConverter.class, protocolConverter);
        ServiceBus.registerService(ISyncStorage.class, new RoomSyncStorage(context));
        ServiceBus.registerService(INetClient.class, new NetClient(client));
        // Messages the compensator recovers enter the same MessageDispatcherV2 as live messages
        // from dispatchMessage.
        ServiceBus.registerService(ICompensator.class, new SyncCompensator(context, client, new IMessageListener() {
            public static ChangeQuickRedirect redirect;
            @Override
            public void onMessage(BsyncMessage message) {
                if (PatchProxy.proxy(new Object[]{message}, this, redirect, false,
                        "45bf610255833bb1fc553b038030387f") != null) {
                    return;
                }
                dispatcher.dispatch(message);
            }
        }));
        // The network channel gets the same dispatcher, so all three inbound paths share one
        // dispatcher.
        ServiceBus.registerService(INetChannel.class, new NetChannel(context, client, dispatcher));
        ServiceBus.registerService(IProtocolEncoder.class, new ProtocolEncoder());
        ServiceBus.registerService(CommonParamsProvider.class, client.commonParamsProvider);

        ServiceBus.registerService(FileCache.class, new FileCacheImpl(context));

        // The data processor sends processed data through messageRouter, which delivers it to the
        // business registry.
        ServiceBus.registerService(IDataProcessor.class, new DataProcessor(context, messageRouter));
        ServiceBus.registerService(IUpstreamService.class, new UpstreamService(context, userManager));
        ServiceBus.registerService(IProcessHandler.class, new ProcessHandler());
        ServiceBus.registerService(NetworkService.class, new NetworkServiceImpl(client));
        topicManager = new TopicManager();
    }

    /**
     * synchronized keeps two concurrent calls from both stopping and replacing channelSession at
     * once. The user id is always set first. deviceInfo.init and SyncInitializer run only on the
     * first call, guarded by the compare-and-set.
     */
    @Override
    synchronized public void switchUser(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, redirect, false, "232db3610c3e822f0bab7f783838b6eb") != null) {
            return;
        }
        final DeviceInfoService deviceInfo = ServiceBus.getService(DeviceInfoService.class);
        deviceInfo.setUserId(userId);
        if (started.compareAndSet(false, true)) {
            deviceInfo.init();
            new SyncInitializer().init();
        }

        // The previous session is stopped before a new one is created, so at most one session is
        // started by this manager at a time.
        if (channelSession != null) {
            channelSession.stop();
        }
        channelSession = new ChannelSession(context);
        channelSession.start();
        // The upstream service is started on every user switch, not only the first.
        ServiceBus.getService(IUpstreamService.class).start();

        // Each call schedules one exception report on the sync thread after
        // TimeUnit.MINUTES.toMillis(2) = 120000 ms. Three switches within two minutes produce
        // three reports.
        syncHandler.getOrCreate().postDelayed(new Runnable() {
            public static ChangeQuickRedirect redirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, redirect, false, "b442d10d29892ac84c7a94bf6406fe9d") != null) {
                    return;
                }
                ExceptionReporter.report(context);
            }
        }, TimeUnit.MINUTES.toMillis(2));
    }

    @Override
    public void dispatchMessage(final WsChannelMsg msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirect, false, "d37202f6f0d68c4870c00ea573e268ce") != null) {
            return;
        }
        syncHandler.getOrCreate().post(new Runnable() {
            public static ChangeQuickRedirect redirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, redirect, false, "eda3c365ef6de79fe03d6e062a7e441b") != null) {
                    return;
                }
                BsyncMessage message = protocolConverter.parse(msg);
                dispatcher.dispatch(message);
                // The compensator is told of each message after dispatch, with the same parsed
                // BsyncMessage instance.
                ServiceBus.getService(ICompensator.class).onReceive(message);
            }
        });
    }

    /**
     * Logs the business id and returns the registry's handle for the request.
     */
    @Override
    public BusinessHandle register(RequestType config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, redirect, false,
                "ff4cea9cc89b6db13326bbd2dde00bc0");
        if (result != null) {
            return (BusinessHandle) result.result;
        }
        SyncLog.debug("register business "+ config.businessId);
        return router.register(config);
    }

    @Override
    public Collection<Connection> getConnections() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false,
                "6a9069f2c4a58404b099ca2e0c9d3cc9");
        if (result != null) {
            return (Collection) result.result;
        }
        return router.getConnections();
    }

    /**
     * The caller's callback is wrapped in a TopicCallback tagged "subscribe" before the topic
     * manager receives it.
     */
    @Override
    public void subscribeTopic(Topic topic, Callback2<Void> callback) {
        if (PatchProxy.proxy(new Object[]{topic, callback}, this, redirect, false,
                "90a58ba6e69a12e367cace38edffec14") != null) {
            return;
        }
        topicManager.subscribe(topic, new TopicCallback(topic, "subscribe", callback));
    }

    /**
     * The callback is wrapped with the tag "unsubscribe" so the same callback type can report
     * which operation it answers.
     */
    @Override
    public void unsubscribeTopic(Topic topic, Callback2<Void> callback) {
        if (PatchProxy.proxy(new Object[]{topic, callback}, this, redirect, false,
                "d073c39eed5caf92cb7ee988204e5a4e") != null) {
            return;
        }
        topicManager.unsubscribe(topic, new TopicCallback(topic, "unsubscribe", callback));
    }

    /**
     * The last successful message id goes straight to messageRouter, on the caller's thread.
     */
    @Override
    public void onHeartbeat(long lastSuccessMessageId) {
        if (PatchProxy.proxy(new Object[]{new Long(lastSuccessMessageId)}, this, redirect, false,
                "0fd5ddbe68695026d7a11c97be0f7be4") != null) {
            return;
        }
        messageRouter.onHeartbeat(lastSuccessMessageId);
    }
}
