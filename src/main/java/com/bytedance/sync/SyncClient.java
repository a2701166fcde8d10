package com.bytedance.sync;

import com.bytedance.sync.interfaze.AccountBus;
import com.bytedance.sync.interfaze.WsChannel;
import com.bytedance.sync.user.AccountEventBridge;

/**
 * The sync engine's setup: the app, the server (HTTP base URL), the websocket channel it shares with
 * the host (channel id and frame method), the host's common parameters and account.
 */
public class SyncClient {
    /** The frame method (service id) sync frames carry on the websocket. */
    public static final int METHOD_SYNC = 20032;

    public final String aid;
    public final String baseUrl;
    public final String fpid;
    /** The websocket channel id. */
    public final int channelId;
    /** The channel id written into outgoing frames (the same channel). */
    public final int serviceId;
    /** The frame method of sync frames. */
    public final int methodId;
    public final boolean debug;
    public final boolean enableCompensate;
    public final CommonParamsProvider commonParamsProvider;
    public final AccountBus deviceInfoProvider;
    public final WsChannel wsChannel;

    protected SyncClient(Builder builder) {
        aid = builder.aid;
        baseUrl = builder.baseUrl;
        fpid = builder.fpid;
        channelId = builder.channelId;
        serviceId = builder.channelId;
        methodId = builder.methodId;
        debug = builder.debug;
        enableCompensate = builder.enableCompensate;
        commonParamsProvider = builder.commonParamsProvider;
        deviceInfoProvider = builder.accountBus == null ? new AccountEventBridge() : builder.accountBus;
        wsChannel = builder.wsChannel;
    }

    public static class Builder {
        String aid;
        String baseUrl;
        String fpid;
        int channelId;
        int methodId = METHOD_SYNC;
        boolean debug;
        boolean enableCompensate = true;
        CommonParamsProvider commonParamsProvider;
        AccountBus accountBus;
        WsChannel wsChannel;

        public Builder(String fpid, int channelId, int aid) {
            this.fpid = fpid;
            this.channelId = channelId;
            this.aid = String.valueOf(aid);
        }

        public Builder baseUrl(String v) { baseUrl = v; return this; }
        public Builder debug(boolean v) { debug = v; return this; }
        public Builder enableCompensate(boolean v) { enableCompensate = v; return this; }
        public Builder commonParams(CommonParamsProvider v) { commonParamsProvider = v; return this; }
        public Builder accountBus(AccountBus v) { accountBus = v; return this; }
        public Builder wsChannel(WsChannel v) { wsChannel = v; return this; }

        public SyncClient build() {
            if (baseUrl == null || wsChannel == null || commonParamsProvider == null) {
                throw new IllegalArgumentException("sync needs a base url, a websocket channel and common params");
            }
            return new SyncClient(this);
        }
    }
}
