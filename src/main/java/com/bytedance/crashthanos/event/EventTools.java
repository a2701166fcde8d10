/*
 * Static entry points for starting, initializing, reporting, removing, flushing and stopping crash
 * events, used only through the class itself.
 */
package com.bytedance.crashthanos.event;

import android.content.Context;

import java.util.ArrayList;

public final class EventTools {

    /**
     * Private so the class cannot be instantiated.
     */
    private EventTools() {

    }

    public static void start() {
    }

    public static void initialize(Context context) {
    }

    public static void report(CrashEvent event) {

    }

    public static void reportAll(ArrayList<CrashEvent> events) {

    }

    public static void stop() {
    }

    public static void remove(CrashEvent event) {
    }

    public static void flush() {
    }
}
