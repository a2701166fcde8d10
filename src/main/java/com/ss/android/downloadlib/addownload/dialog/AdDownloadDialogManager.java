/*
 * Gives one eagerly created, shared instance through Instance(); it holds no other fields.
 */
package com.ss.android.downloadlib.addownload.dialog;

/** The download confirmation dialogs. */
public class AdDownloadDialogManager {
    private static final AdDownloadDialogManager INSTANCE = new AdDownloadDialogManager();

    public static AdDownloadDialogManager Instance() {
        return INSTANCE;
    }
}
