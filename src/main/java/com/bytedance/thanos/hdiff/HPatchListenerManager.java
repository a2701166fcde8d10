package com.bytedance.thanos.hdiff;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the progress of a running hpatch (0 to 100) to the listeners registered for it.
 */
public final class HPatchListenerManager {
    private static final HPatchListenerManager sInstance = new HPatchListenerManager();
    private final CopyOnWriteArrayList<PatchProgressListener> listeners = new CopyOnWriteArrayList<>();

    public interface PatchProgressListener {
        void onProgress(float progress);
    }

    public static HPatchListenerManager getsInstance() {
        return sInstance;
    }

    public void addPatchProgressListener(PatchProgressListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removePatchProgressListener(PatchProgressListener listener) {
        listeners.remove(listener);
    }

    /** Called by the patching side with the progress in percent. */
    public void notifyProgress(float progress) {
        for (PatchProgressListener listener : listeners) {
            listener.onProgress(progress);
        }
    }
}
