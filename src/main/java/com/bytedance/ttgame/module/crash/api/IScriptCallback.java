package com.bytedance.ttgame.module.crash.api;

/**
 * Supplies the game script's crash name, reason and stack for a crash report.
 */
public interface IScriptCallback {

    String getCrashName();

    String getCrashReason();

    String getCrashStack();
}
