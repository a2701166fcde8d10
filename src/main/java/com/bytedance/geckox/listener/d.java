package com.bytedance.geckox.listener;

/** The name the game SDK's gecko manager uses for {@link MainThreadListener}. */
public class d extends MainThreadListener {
    public d(DownloadProgressListener listener) {
        super(listener);
    }
}
