/*
 * Finishes the check step that starts after a download: a failure goes to the downloader's error
 * path, and success records the file path and reports the load as done.
 */
package app.remoteplugin;

import com.eldanex.gamesdk.entity.RemotePluginInfo;

import java.io.File;

import app.plugin.callback.PluginResultListener;
import app.fenlalia.PluginLoadCallback;

public class DownloadResultHandler implements PluginResultListener {
	public final DownloadProgressCallback host;

	public DownloadResultHandler(DownloadProgressCallback host) {
		this.host = host;
	}

	@Override
	public void onFailure(int errorCodeCode, String message) {
		// host.host is the downloader held by the progress callback that created this handler.
		RemotePluginDownloader.onDownloadErrorFromOuter(host.host, errorCodeCode, message);
	}

	@Override
	public void onComplete(File targetFile, RemotePluginInfo remotePluginInfo) {
		// The absolute path is stored on the info before onLoadSuccess, so the receiver can find
		// the file.
		remotePluginInfo.setLocalPath(targetFile.getAbsolutePath());
		((PluginLoadCallback) RemotePluginDownloader.getCallback(host.host)).onLoadSuccess(remotePluginInfo);
	}
}
