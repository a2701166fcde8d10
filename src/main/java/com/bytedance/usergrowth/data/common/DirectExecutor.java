/*
 * Implements TaskExecutor with an execute that returns without running or keeping the given
 * Runnable.
 */
package com.bytedance.usergrowth.data.common;

import com.bytedance.usergrowth.data.common.intf.TaskExecutor;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 空实现的任务执行器，提交的任务不会被执行。
 */
public class DirectExecutor implements TaskExecutor {
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public void execute(Runnable runnable) {
    }
}
