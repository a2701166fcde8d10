package com.ss.android.download.api.download;

/** What to download: the ad's id, the url, the file name and directory, and the app's package. */
public interface DownloadModel {
    long getId();

    String getDownloadUrl();

    String getName();

    /** The directory to save in; null for the app's files directory. */
    String getFilePath();

    String getPackageName();
}
