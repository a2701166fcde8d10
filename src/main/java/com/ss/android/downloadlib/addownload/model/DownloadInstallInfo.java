package com.ss.android.downloadlib.addownload.model;

/** A package the host asks about, and whether it is installed. */
public class DownloadInstallInfo {
    public final String packageName;
    public boolean installed;

    public DownloadInstallInfo(String packageName) {
        this.packageName = packageName;
    }
}
