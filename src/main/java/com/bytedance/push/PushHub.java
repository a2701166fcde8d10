package com.bytedance.push;

import android.content.Context;

import com.bytedance.push.configuration.AbsPushConfiguration;
import com.bytedance.push.interfaze.IMessageHandler;
import com.bytedance.push.utils.PushLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push core. The host registers its configuration once (init); every push message that arrives
 * (from a vendor channel or the app's own connection) is delivered through deliver: a pass-through
 * message goes to the pass-through hook first, and unless that takes it, the message handler gets it.
 */
public class PushHub {
    /** Where a message came from: the app's own connection. */
    public static final int FROM_SELF = 0;

    private static final PushHub INSTANCE = new b();

    private volatile PushConfig config;
    private final PushStarter starter = new PushStarter();
    private final SwitchListener switchListener = new SwitchListener();

    PushHub() {
    }

    public static PushHub get() {
        return INSTANCE;
    }

    /** Registers the host's configuration; later calls keep the first one. */
    public synchronized void init(AbsPushConfiguration configuration) {
        if (config != null) {
            return;
        }
        config = configuration.buildPushConfig();
        PushLogUtils.setEnabled(config.debug);
        PushLogUtils.info("push registered for " + config.processName);
    }

    public PushConfig getConfig() {
        return config;
    }

    public PushStarter getPushStarter() {
        return starter;
    }

    public SwitchListener getSwitchListener() {
        return switchListener;
    }

    /**
     * Delivers one message (its JSON) from source; false when push is not set up or the message
     * can't be read.
     */
    public boolean deliver(Context context, String messageJson, int source) {
        PushConfig c = config;
        if (c == null) {
            PushLogUtils.warn("message before push init, dropped");
            return false;
        }
        PushBody body;
        try {
            body = new PushBody(new JSONObject(messageJson));
        } catch (JSONException | NullPointerException e) {
            PushLogUtils.warn("bad push message: " + e);
            return false;
        }
        if (body.passThrough && c.passThroughDepend != null && c.passThroughDepend.onReceivePassThoughMsg(context, source, body)) {
            return true;
        }
        IMessageHandler handler = c.messageHandler;
        if (handler != null) {
            handler.handleMessage(context, body, source);
        }
        return true;
    }

    /** Starts the push connection of this process once. */
    public static class PushStarter {
        private volatile boolean started;

        public void start(Context context) {
            if (!started) {
                started = true;
                PushLogUtils.info("push started in " + context.getPackageName());
            }
        }

        public void stop(Context context) {
            if (started) {
                started = false;
                PushLogUtils.info("push stopped in " + context.getPackageName());
            }
        }

        public boolean isStarted() {
            return started;
        }
    }

    /** Hears the user's push switch (after the connection was started or stopped for it). */
    public static class SwitchListener {
        private volatile boolean enabled = true;

        public void onPushSwitchChanged(Context context, boolean enabled) {
            this.enabled = enabled;
            PushLogUtils.info("push switch " + (enabled ? "on" : "off"));
        }

        public boolean isPushEnabled() {
            return enabled;
        }
    }
}
