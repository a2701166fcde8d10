package com.bytedance.frameworks.gpm.adapter;

/** The GPM log as callers write it: a is debug, b error, c warn. */
public abstract class a_2 implements EventSink {
    public abstract void a(String tag, String msg);

    public abstract void b(String tag, String msg);

    public abstract void c(String tag, String msg);

    @Override
    public void onEvent(String scene, String result) {
        a(scene, result);
    }

    @Override
    public void onError(String scene, String result) {
        b(scene, result);
    }

    @Override
    public void onStatus(String scene, String result) {
        c(scene, result);
    }
}
