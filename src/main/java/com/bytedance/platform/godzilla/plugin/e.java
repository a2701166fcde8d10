package com.bytedance.platform.godzilla.plugin;

import com.bytedance.platform.godzilla.common.CrashHandler;
import com.bytedance.platform.godzilla.common.TicketGuardManager;

/**
 * A crash-fix plugin: offered each uncaught exception by CrashHandler, it swallows the ones it
 * recognises (a returns true).
 */
public abstract class e implements TicketGuardManager {
    /** Whether this plugin swallows the exception. */
    public abstract boolean a(Thread thread, Throwable throwable);

    /** The plugin's name. */
    public abstract String d();

    /** Whether the plugin is on. */
    public boolean g() {
        return true;
    }

    /** Registers this plugin with the crash handler. */
    public void b(CrashHandler handler) {
        handler.addListener(this);
    }

    @Override
    public boolean handleException(Thread thread, Throwable throwable) {
        return g() && a(thread, throwable);
    }
}
