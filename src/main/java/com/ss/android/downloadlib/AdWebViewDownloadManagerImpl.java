/*
 * Holds one instance, created when the class loads and returned by inst; it adds no behaviour to
 * the interface.
 */
package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.AdWebViewDownloadManager;

/** Downloads started from a web page. */
public class AdWebViewDownloadManagerImpl implements AdWebViewDownloadManager {
    private static final AdWebViewDownloadManagerImpl INSTANCE = new AdWebViewDownloadManagerImpl();

    public static AdWebViewDownloadManagerImpl inst() {
        return INSTANCE;
    }
}
