package com.bytedance.ttgame.core.init;

/** Told when the app comes to the foreground or goes to the background. */
public interface LifecycleListener {
    void onForground();

    void onBackground();
}
