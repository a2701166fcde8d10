// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge;

/** The bridge's settings, built by {@link #a()}. */
public class b implements IBridgeContext {
    private final boolean debug;
    private final boolean compatibilityMode;

    b(boolean debug, boolean compatibilityMode) {
        this.debug = debug;
        this.compatibilityMode = compatibilityMode;
    }

    public static Builder a() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public boolean isCompatibilityMode() {
        return compatibilityMode;
    }

    public static class Builder {
        private boolean debug;
        private boolean compatibilityMode;

        /** Debug mode. */
        public Builder a(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Compatibility mode: a method also answers to the last segment of its name. */
        public Builder b(boolean compatibilityMode) {
            this.compatibilityMode = compatibilityMode;
            return this;
        }

        public b a() {
            return new b(debug, compatibilityMode);
        }
    }
}
