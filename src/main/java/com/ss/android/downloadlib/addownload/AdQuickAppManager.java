/*
 * Keeps one install callback per model id in a concurrent map; bindQuickApp stores it and
 * unBindQuickApp drops it.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Quick apps bound to a download: the callback to run once the quick app is installed. */
public class AdQuickAppManager {
    private static final AdQuickAppManager INSTANCE = new AdQuickAppManager();
    private final Map<Long, Runnable> installCallbacks = new ConcurrentHashMap<>();

    public static AdQuickAppManager getsInstance() {
        return INSTANCE;
    }

    public void bindQuickApp(DownloadModel model, DownloadEventConfig eventConfig, Runnable installCallback) {
        // A null model or callback stores nothing; a second bind for the same id replaces the
        // first callback.
        if (model != null && installCallback != null) {
            installCallbacks.put(model.getId(), installCallback);
        }
    }

    public void unBindQuickApp(long downloadId) {
        // Removing an id with no entry does nothing.
        installCallbacks.remove(downloadId);
    }
}
