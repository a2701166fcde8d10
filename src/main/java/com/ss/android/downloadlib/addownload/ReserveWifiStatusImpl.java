package com.ss.android.downloadlib.addownload;

/** Answers the app downloader about downloads reserved for wifi. */
public class ReserveWifiStatusImpl {
}
