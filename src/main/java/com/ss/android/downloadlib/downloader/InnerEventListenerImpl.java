package com.ss.android.downloadlib.downloader;

/** Hears the downloader's own events. */
public class InnerEventListenerImpl {
}
