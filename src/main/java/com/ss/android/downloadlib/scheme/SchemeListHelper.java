package com.ss.android.downloadlib.scheme;

/** The app schemes the downloader may open. */
public class SchemeListHelper {
    private static final SchemeListHelper INSTANCE = new SchemeListHelper();

    public static SchemeListHelper inst() {
        return INSTANCE;
    }
}
