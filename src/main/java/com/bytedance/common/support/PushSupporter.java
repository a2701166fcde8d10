package com.bytedance.common.support;

import android.content.Context;

import com.bytedance.push.PushConfig;
import com.bytedance.push.PushHub;

/** Where the push SDK's parts find the running push service and its configuration (the one registered with PushHub). */
public final class PushSupporter {
    private static final PushSupporter INSTANCE = new PushSupporter();
    private final Service service = new Service();

    private PushSupporter() {
    }

    public static PushSupporter get() {
        return INSTANCE;
    }

    public Service getService() {
        return service;
    }

    public static final class Service {
        /** The registered configuration; throws before push is registered. */
        public Configuration getConfiguration() {
            PushConfig config = PushHub.get().getConfig();
            if (config == null) {
                throw new IllegalStateException("push is not registered");
            }
            return new Configuration(config.application);
        }
    }

    public static final class Configuration {
        public final Context context;

        Configuration(Context context) {
            this.context = context;
        }
    }
}
