/*
 * Immutable GLog settings built through Builder; changes made to a Builder after build() do not
 * reach a config that is already built.
 */
package com.bytedance.ttgame.glog.api;

import android.content.Context;

/** Settings fixed when GLog is initialised. */
public class GLogConfig {
    public final Context context;
    /**
     * When true, each line GLog keeps is also printed to logcat, together with the stack trace of
     * any Throwable.
     */
    public final boolean debug;
    public final boolean enableI18n;
    public final int level;

    private GLogConfig(Builder builder) {
        context = builder.context;
        debug = builder.debug;
        enableI18n = builder.enableI18n;
        level = builder.level;
    }

    public static class Builder {
        private final Context context;
        private boolean debug;
        private boolean enableI18n;
        /**
         * Defaults to android.util.Log.VERBOSE (2), the lowest priority, so every call is kept
         * until setLevel raises the floor.
         */
        private int level = android.util.Log.VERBOSE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setEnableI18n(boolean enableI18n) {
            this.enableI18n = enableI18n;
            return this;
        }

        /** The lowest android.util.Log level written. */
        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public GLogConfig build() {
            return new GLogConfig(this);
        }
    }
}
