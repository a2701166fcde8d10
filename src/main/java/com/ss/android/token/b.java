package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

/** The token config the account service hands to d: refresh interval, on/off and the hosts whose requests carry the token. */
public class b {
    long updateInterval;
    boolean enabled;
    final List<String> hosts = new ArrayList<>();

    public b a(long updateInterval) {
        this.updateInterval = updateInterval;
        return this;
    }

    public b a(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public b a(List<String> hosts) {
        this.hosts.addAll(hosts);
        return this;
    }
}
