// Stand-in for the React Native engine (no JavaScript runs): a native module that holds the page's context.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule() {
        this(null);
    }

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    /**
     * Returns null silently when no instance is active; React Native logs a warning first.
     */
    protected final ReactApplicationContext getReactApplicationContextIfActiveOrWarn() {
        return mReactApplicationContext != null && mReactApplicationContext.hasActiveCatalystInstance() ? mReactApplicationContext : null;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext == null ? null : mReactApplicationContext.getCurrentActivity();
    }
}
