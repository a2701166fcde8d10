package com.bytedance.crash;

/** Gives the script engine's current stack (JSON) to put into a crash report. */
public interface IScriptCallback {
    String a();
}
