/*
 * Measures peak memory while a piece of work runs. The caller calls startTrack, does the work,
 * calls stopTrack, and then reads getMaxTotalMemory. All three calls go to one TrackerThread
 * created along with the tracker, so each MemoryTracker instance covers a single tracked span.
 */
package com.bytedance.remote.zipdiff;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MemoryTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The thread is created together with the tracker, and startTrack starts this same instance.
     */
    private final TrackerThread trackerThread = new TrackerThread();

    public void startTrack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "02cb52137f384bb3d17d2e1c3dd50c72") != null) {
            return;
        }
        trackerThread.start();
    }

    public void stopTrack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d6b50e139ecf6cd72bc7b25d3d402620") != null) {
            return;
        }
        trackerThread.stopTrack();
    }

    public long getMaxTotalMemory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a82bbe4f50d27e2c1695ac3dbf10a6d9");
        if (proxyResult != null) {
            return ((Long) proxyResult.result).longValue();
        }
        // The peak is read from the tracker thread. Launcher reads it only after stopTrack, and
        // reports it in bytes.
        return trackerThread.getMaxTotalMemory();
    }
}
