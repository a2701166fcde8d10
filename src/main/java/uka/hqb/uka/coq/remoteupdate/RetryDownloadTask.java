/*
 * Restarts the whole-package download for the listener's updater, reusing the key and path it
 * already holds.
 */
package uka.hqb.uka.coq.remoteupdate;

public class RetryDownloadTask implements Runnable {
    public final WholeDownloadListener listener;

    public RetryDownloadTask(WholeDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.updater.startDownload();
    }
}
