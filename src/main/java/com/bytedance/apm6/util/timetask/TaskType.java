/*
 * Enumerates three task kinds: I/O, lightweight and time-sensitive work.
 */
package com.bytedance.apm6.util.timetask;

import com.meituan.robust.ChangeQuickRedirect;

public enum TaskType {
    IO,
    LIGHT_WEIGHT,
    TIME_SENSITIVE;

    public static ChangeQuickRedirect changeQuickRedirect;
}
