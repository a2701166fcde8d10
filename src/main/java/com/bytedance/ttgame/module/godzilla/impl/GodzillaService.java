package com.bytedance.ttgame.module.godzilla.impl;

import android.app.Application;

import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;

/**
 * Crash guard of the main thread: init keeps the application, start puts a handler before the
 * default one that logs an uncaught exception and hands it on. Starts once.
 */
public class GodzillaService implements IGodzillaService {
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private Application application;
    private boolean started;

    public void init(Application application) {
        this.application = application;
    }

    @Override
    public synchronized void start() {
        if (started || application == null) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            android.util.Log.e("GodzillaService", "uncaught in " + thread.getName(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

}
