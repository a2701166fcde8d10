package com.bytedance.geckox;

import android.content.Context;

import com.bytedance.geckox.net.NetworkClient;
import com.bytedance.geckox.statistic.a_2;

import java.io.File;

/** {@link GeckoConfig} as the game SDK's gecko manager builds it (builder a_2). */
public class f extends GeckoConfig {
    public static class a_2 extends Builder {
        public a_2(Context context) {
            super(context, new f());
        }

        /** The access keys to update. */
        public a_2 b(String[] v) { accessKeys(v); return this; }
        /** Every access key with packages on this device. */
        public a_2 a(String[] v) { allLocalAccessKeys(v); return this; }
        public a_2 a(long v) { appId(v); return this; }
        /** Device id. */
        public a_2 b(String v) { deviceId(v); return this; }
        /** Server host. */
        public a_2 c(String v) { host(v); return this; }
        /** App version. */
        public a_2 a(String v) { appVersion(v); return this; }
        public a_2 a(File v) { resRootDir(v); return this; }
        public a_2 a(boolean v) { debug(v); return this; }
        public a_2 c(boolean v) { serverMonitor(v); return this; }
        public a_2 d(boolean v) { throttle(v); return this; }
        public a_2 a(com.bytedance.geckox.statistic.a_2 v) { statisticMonitor(v); return this; }
        public a_2 a(NetworkClient v) { netWork(v); return this; }

        public f a() {
            return (f) build();
        }
    }
}
