package com.bytedance.crash;

import java.io.File;

/** Supplies files (logs) whose paths go with the report of a crash of the given type. */
public abstract class CrashInfoCallback {
    public abstract File[] a(CrashType type);
}
