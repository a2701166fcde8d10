/*
 * Runs one patch pass through the Robust executor while tracking whether a pass is in progress. It
 * then reports the pass result to a listener once and asks PatchManager to start any pending
 * patch. The running flag is volatile so other threads polling isRunning see each change, and
 * setRunning lets callers set it directly.
 */
package com.bytedance.frankie.patch;

import android.content.Context;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.PatchManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustCallBack;

/**
 * 补丁文件运行
 */

public class PatchRunner extends PatchExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected PatchExecutor.PatchExecuteListener executeListener;
    private volatile boolean running = false;

    public PatchRunner(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack, ClassLoader patchClassLoader) {
        super(context, patchManipulate, robustCallBack, patchClassLoader);
    }

    public void setExecuteListener(PatchExecuteListener executeListener) {
        this.executeListener = executeListener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "94595315edea3bbba368147535d55d47") != null) {
            return;
        }
        this.running = true;
        super.run();
        this.running = false;
        if (this.executeListener != null) {
            // The listener is cleared right after it receives mResultSuccess, so each listener
            // that is set hears exactly one pass result.
            this.executeListener.onPatchExecute(this.mResultSuccess);
            this.executeListener = null;
        }
        // This runs whether or not a listener was set, so a queued patch can start as soon as this
        // pass ends.
        PatchManager.getInstance(Frankie.getInstance().getApplication()).startPendingPatch();
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
