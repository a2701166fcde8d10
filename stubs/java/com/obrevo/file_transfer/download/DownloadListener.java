// Stand-in for the file-transfer library (outside code, not served): download callbacks.
package com.obrevo.file_transfer.download;

import com.obrevo.file_transfer.Progress;

public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public void onProgress(Progress progress) {
    }

    public abstract void onError(Progress progress);

    public abstract void onFinish(Object file, Progress progress);

    public abstract void onRemove(Progress progress);

    public void onPause(Progress progress) {
    }
}
