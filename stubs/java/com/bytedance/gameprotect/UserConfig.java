package com.bytedance.gameprotect;

import android.content.Context;

/** Stand-in for the anti-cheat SDK's init options (host service). */
public final class UserConfig {
    public final Context context;
    public final String appId;
    public final String productFlavor;
    public final int region;
    public final boolean sandbox;
    public final boolean usePacketChannel;

    private UserConfig(Builder b) {
        context = b.context;
        appId = b.appId;
        productFlavor = b.productFlavor;
        region = b.region;
        sandbox = b.sandbox;
        usePacketChannel = b.usePacketChannel;
    }

    public static final class Builder {
        private final Context context;
        private final String appId;
        private String productFlavor = "";
        private int region = 1;
        private boolean sandbox;
        private boolean usePacketChannel;

        public Builder(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        public Builder setProductFlavor(String flavor) { productFlavor = flavor; return this; }

        public Builder setRegion(int region) { this.region = region; return this; }

        public Builder setSandbox(boolean sandbox) { this.sandbox = sandbox; return this; }

        public Builder setUsePacketChannel(boolean use) { usePacketChannel = use; return this; }

        public UserConfig build() { return new UserConfig(this); }
    }
}
