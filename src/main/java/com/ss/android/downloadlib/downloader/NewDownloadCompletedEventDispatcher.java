package com.ss.android.downloadlib.downloader;

import android.content.Context;

/** Hands the app downloader's finished downloads on to the library. */
public class NewDownloadCompletedEventDispatcher {
    private final Context context;

    public NewDownloadCompletedEventDispatcher(Context context) {
        this.context = context;
    }
}
