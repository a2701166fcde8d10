// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package org.chromium;

import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;

/** Holds the app-info provider for the Cronet engine (absent here, so it is only kept). */
public class CronetAppProviderManager {
    private static final CronetAppProviderManager INSTANCE = new CronetAppProviderManager();
    private volatile AbsCronetDependAdapter adapter;

    public static CronetAppProviderManager inst() {
        return INSTANCE;
    }

    public void setAdapter(AbsCronetDependAdapter adapter) {
        this.adapter = adapter;
    }
}
