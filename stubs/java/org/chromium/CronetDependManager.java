// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package org.chromium;

import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;

/** Holds the app's adapter for the Cronet engine (absent here, so it is only kept). */
public class CronetDependManager {
    private static final CronetDependManager INSTANCE = new CronetDependManager();
    private volatile AbsCronetDependAdapter adapter;

    public static CronetDependManager inst() {
        return INSTANCE;
    }

    public void setAdapter(AbsCronetDependAdapter adapter) {
        this.adapter = adapter;
    }
}
