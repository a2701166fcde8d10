package com.bytedance.push;

import com.bytedance.push.log.AndroidLogger;
import com.bytedance.push.log.Logger2;

/** The push SDK's shared services: its logger. */
public final class PushSupporter {
    private static final Logger2 LOGGER = new AndroidLogger();

    private PushSupporter() {
    }

    public static Logger2 getLogger() {
        return LOGGER;
    }
}
