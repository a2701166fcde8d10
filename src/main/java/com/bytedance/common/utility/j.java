package com.bytedance.common.utility;

/** The name the host's start code uses for {@link NetworkClientProvider} when it installs its client. */
public abstract class j extends NetworkClientProvider {
    public static void setDefault(NetworkClientProvider client) {
        NetworkClientProvider.setDefault(client);
    }
}
