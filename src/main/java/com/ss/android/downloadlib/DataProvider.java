package com.ss.android.downloadlib;

/** The downloader's data for the host. */
public class DataProvider {
    private static final DataProvider INSTANCE = new DataProvider();

    public static DataProvider getInstance() {
        return INSTANCE;
    }
}
