/*
 * Runs a background thread that samples used heap (Runtime total minus free memory) about every 50
 * ms and keeps the highest value. A caller starts it, calls stopTrack to end the loop, then reads
 * getMaxTotalMemory. Both fields are volatile, so these values cross threads.
 */
package com.bytedance.remote.zipdiff;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TrackerThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    private volatile boolean stopSignal = false;
    private volatile long maxTotalMemory = 0;

    TrackerThread() {
    }

    @Override
    public void run() {
        // A non-null proxy result ends run at once, so no sampling happens.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bede7e24e5356c1ded12e712140ba31c");
        if (proxyResult != null) {
            return;
        }
        while (!stopSignal) {
            gatherTotalMemory();

            try {
                // Interrupts and other throwables are swallowed, so only stopSignal can end the
                // loop.
                Thread.sleep(50);
            } catch (Throwable th) {
                // ignored
            }
        }
    }

    public void stopTrack() {
        stopSignal = true;
    }

    public long getMaxTotalMemory() {
        return this.maxTotalMemory;
    }

    private void gatherTotalMemory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f8ed712044e4706474967872cbeafda2");
        if (proxyResult != null) {
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        if (runtime == null) {
            return;
        }

        // 当前已用内存
        long totalMemory = runtime.totalMemory() - runtime.freeMemory();

        // Only the sampling thread writes this field, so the check-then-set needs no lock; samples
        // of 30 MB then 20 MB leave 30 MB.
        if (maxTotalMemory < totalMemory) {
            maxTotalMemory = totalMemory;
        }
    }
}
