/*
 * Restarts the patch download for the listener's updater, reusing the key and path it already
 * holds.
 */
package uka.hqb.uka.coq.remoteupdate;

public class PatchRetryTask implements Runnable {
    public final PatchDownloadListener listener;

    public PatchRetryTask(PatchDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.updater.startDownload();
    }
}
