// Stand-in for the downloader library's registry (outside code, not served): task ids and the
// records of the downloads of this process.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadComponentManager {
    private static volatile Context appContext;
    private static volatile Object independentServiceCreator;
    private static final DownloadCache CACHE = new DownloadCache();

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private static volatile Object downloadEventListener;

    /** Kept; this stand-in reports no events of its own. */
    public static void setDownloadEventListener(Object listener) {
        downloadEventListener = listener;
    }

    /** Null runs downloads in the calling process. */
    public static void setIndependentServiceCreator(Object creator) {
        independentServiceCreator = creator;
    }

    /** The same url and directory always give the same id. */
    public static int getDownloadId(String url, String savePath) {
        return (String.valueOf(url) + "#" + String.valueOf(savePath)).hashCode();
    }

    public static DownloadCache getDownloadCache() {
        return CACHE;
    }

    public static class DownloadCache {
        private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();

        public void init() {
        }

        public boolean ensureDownloadCacheSyncSuccess() {
            return true;
        }

        public DownloadInfo getDownloadInfo(int id) {
            return infos.get(id);
        }

        public java.util.Collection<DownloadInfo> getAllDownloadInfo() {
            return infos.values();
        }

        void put(DownloadInfo info) {
            infos.put(info.getId(), info);
        }
    }
}
