package com.bytedance.react.framework.core;

import com.facebook.react.ReactInstanceManager;

/**
 * Told when a preloaded instance's context is up, or that its bundle is missing.
 */
public interface ReactInitialCallback {
    void onInitialized(ReactInstanceManager instanceManager);

    void onfailed();
}
