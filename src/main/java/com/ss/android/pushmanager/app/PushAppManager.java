/*
 * One eagerly created instance holds the callback, which is null until set; the volatile field
 * lets a callback set on one thread be seen by getters on another.
 */
package com.ss.android.pushmanager.app;

import com.ss.android.pushmanager.PushCallback;

/** Holds the host's push callback for the push modules. */
public class PushAppManager {
    private static final PushAppManager INSTANCE = new PushAppManager();

    private volatile PushCallback pushCallback;

    public static PushAppManager getInstance() {
        return INSTANCE;
    }

    public PushCallback getPushCallback() {
        return pushCallback;
    }

    public void setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }
}
