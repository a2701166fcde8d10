// Stand-in for the anti-cheat SDK (native host, not served): its start configuration.
package com.bytedance.gameprotect;

import android.content.Context;

public final class UserConfig {
    final Context context;
    final String appId;
    String productFlavor;
    int region;
    boolean sandbox;
    boolean usePacketChannel;

    private UserConfig(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static final class Builder {
        private final UserConfig config;

        public Builder(Context context, String appId) {
            config = new UserConfig(context, appId);
        }

        public Builder setProductFlavor(String flavor) {
            config.productFlavor = flavor;
            return this;
        }

        public Builder setRegion(int region) {
            config.region = region;
            return this;
        }

        public Builder setSandbox(boolean sandbox) {
            config.sandbox = sandbox;
            return this;
        }

        public Builder setUsePacketChannel(boolean usePacketChannel) {
            config.usePacketChannel = usePacketChannel;
            return this;
        }

        public UserConfig build() {
            return config;
        }
    }
}
