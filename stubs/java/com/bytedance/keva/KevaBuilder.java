// Stand-in for the Keva key-value store (outside code, not served): the called members, kept in Android SharedPreferences.
package com.bytedance.keva;

import android.content.Context;
import java.util.concurrent.Executor;

/** Where the repos live: set the context once before any repo is opened. */
public class KevaBuilder {
    private static final KevaBuilder INSTANCE = new KevaBuilder();
    volatile Context context;

    public static KevaBuilder getInstance() {
        return INSTANCE;
    }

    public KevaBuilder setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    /** Writes are applied asynchronously by SharedPreferences itself, so the executor is not needed. */
    public KevaBuilder setExecutor(Executor executor) {
        return this;
    }
}
