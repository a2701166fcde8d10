package com.ss.android.downloadad.api.model;

/** What the download helpers read of a download's model. */
public interface InnerUnifyData {
    int getDownloadId();

    String getPackageName();

    /** Whether the install may go through the library's own delegate screen. */
    boolean enableNewActivity();
}
