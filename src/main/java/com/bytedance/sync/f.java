package com.bytedance.sync;

import com.bytedance.sync.interfaze.WsChannel;

/** {@link SyncClient} as the game SDK builds it (builder a_2). */
public class f extends SyncClient {
    f(Builder builder) {
        super(builder);
    }

    public static class a_2 extends Builder {
        public a_2(String fpid, int channelId, int aid) {
            super(fpid, channelId, aid);
        }

        /** Debug logging. */
        public a_2 b(boolean v) { debug(v); return this; }
        /** Compensating polls while the websocket is down. */
        public a_2 c(boolean v) { enableCompensate(v); return this; }
        /** The server's base URL. */
        public a_2 a(String v) { baseUrl(v); return this; }
        public a_2 a(CommonParamsProvider v) { commonParams(v); return this; }
        public a_2 a(WsChannel v) { wsChannel(v); return this; }

        public f a() {
            build();
            return new f(this);
        }
    }
}
