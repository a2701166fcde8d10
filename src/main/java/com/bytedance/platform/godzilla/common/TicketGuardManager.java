package com.bytedance.platform.godzilla.common;

/** A listener of CrashHandler; returns true when it takes care of the uncaught exception. */
public interface TicketGuardManager {
    boolean handleException(Thread thread, Throwable throwable);
}
