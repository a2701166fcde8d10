package com.bytedance.geckox.listener;

/** The name the game SDK's gecko manager uses for {@link DownloadProgressListener}. */
public abstract class a_2 extends DownloadProgressListener {
}
