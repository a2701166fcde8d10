package com.bytedance.frameworks.gpm.adapter;

/** The GPM scene notifier as callers write it: a when a scene starts, b when it ends. */
public abstract class b implements StatusSink {
    public abstract void a(String key, String value);

    public abstract void b(String key, String value);

    @Override
    public void onSuccess(String scene, String result) {
        a(scene, result);
    }

    @Override
    public void onFailure(String scene, String result) {
        b(scene, result);
    }
}
