package com.ss.android.message;

import android.app.Application;

/** Holds the application for the push code that has no context of its own. */
public final class AppProvider {
    private static volatile Application app;

    private AppProvider() {
    }

    public static void initApp(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
