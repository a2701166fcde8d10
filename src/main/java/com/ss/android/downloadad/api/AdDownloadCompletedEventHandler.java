package com.ss.android.downloadad.api;

/** Handles the events of finished downloads. */
public interface AdDownloadCompletedEventHandler {
}
