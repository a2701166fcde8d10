/*
 * Keeps one shared list of patch progress listeners. Callers add and remove listeners, and the
 * patching side reads the list through the getter to report progress. A listener appears at most
 * once when added here, and null is ignored.
 */
package com.bytedance.remote.zipdiff;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners told of the progress (0 to 100) while ZipDiff applies a patch.
 */
public class ZipDiffPatchListenerManager {
    /**
     * Created eagerly when the class loads, so getsInstance never returns null and needs no
     * locking.
     */
    private static final ZipDiffPatchListenerManager sInstance = new ZipDiffPatchListenerManager();

    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners inside onProgress
     * without a ConcurrentModificationException.
     */
    private final List<PatchProgressListener> mPatchProgressListeners = new CopyOnWriteArrayList<>();

    public static ZipDiffPatchListenerManager getsInstance() {
        return sInstance;
    }

    public void addPatchProgressListener(PatchProgressListener listener) {
        // Duplicates are found by equals, so a listener registered twice still hears each progress
        // value once.
        if (listener != null && !mPatchProgressListeners.contains(listener)) {
            mPatchProgressListeners.add(listener);
        }
    }

    public void removePatchProgressListener(PatchProgressListener listener) {
        mPatchProgressListeners.remove(listener);
    }

    /**
     * This is the live list, not a copy, so elements added through it skip the null and duplicate
     * checks above.
     */
    public List<PatchProgressListener> getPatchProgressListener() {
        return mPatchProgressListeners;
    }

    public interface PatchProgressListener {
        void onProgress(float progress);
    }
}
