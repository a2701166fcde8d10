package com.bytedance.ttgame.library.module_manager;

import android.content.Context;

/**
 * Holds ModuleManager's application context in Java, so that getAppContext() keeps the platform
 * type its Kotlin callers use both as nullable and as non-null.
 */
final class AppContextHolder {
    static volatile Context context;

    private AppContextHolder() {
    }
}
