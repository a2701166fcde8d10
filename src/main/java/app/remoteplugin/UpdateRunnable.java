/*
 * Retries a download. It first tells the downloader's callback through onTryAgain with the current
 * retry count, then restarts the download through startDownloadFromOuter.
 */
package app.remoteplugin;

import app.fenlalia.PluginLoadCallback;

public class UpdateRunnable implements Runnable {

    public final RemotePluginDownloader holder;

    public UpdateRunnable(RemotePluginDownloader holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ((PluginLoadCallback) RemotePluginDownloader.getCallback(holder)).onTryAgain(RemotePluginDownloader.getRetryCounter(holder).count);
        RemotePluginDownloader.startDownloadFromOuter(holder);
    }
}
