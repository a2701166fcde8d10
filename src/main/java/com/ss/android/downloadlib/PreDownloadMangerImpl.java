/*
 * Holds one instance, created when the class loads and returned by getInstance, with no behaviour
 * of its own.
 */
package com.ss.android.downloadlib;

import com.ss.android.download.api.PreDownloadManager;

/** Downloads started ahead of a click. */
public class PreDownloadMangerImpl implements PreDownloadManager {
    private static final PreDownloadMangerImpl INSTANCE = new PreDownloadMangerImpl();

    public static PreDownloadMangerImpl getInstance() {
        return INSTANCE;
    }
}
