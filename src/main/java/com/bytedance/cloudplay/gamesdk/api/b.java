package com.bytedance.cloudplay.gamesdk.api;

/** The load callback under the short name its callers use: a() on success, b() on failure. */
public abstract class b implements LoadCallback {
    public abstract void a();

    public abstract void b();

    @Override
    public void onSuccess() {
        a();
    }

    @Override
    public void onFailure() {
        b();
    }
}
