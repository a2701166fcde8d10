/*
 * Relays download events to the downloader's PluginLoadCallback. Progress events forward their
 * fraction. An error reports code 108 with the exception's stack trace. A finished file goes to
 * the downloader's file check, whose DownloadResultHandler then completes or fails the load.
 */
package app.remoteplugin;

import com.obrevo.file_transfer.Progress;

import java.io.File;

import app.plugin.callback.DownloadLogListener;
import app.fenlalia.PluginLoadCallback;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;
import app.util.LogBuilder;

public class DownloadProgressCallback extends DownloadLogListener {
	/**
	 * The downloader whose callback, plugin info and error path every event goes through.
	 */
	public final RemotePluginDownloader host;

	@Override
	public void onProgress(Progress progress) {
		LogUtils2.warn(tag, LogBuilder.of("download onProgress:").append(progress.toString()).toString());
		((PluginLoadCallback) RemotePluginDownloader.getCallback(host)).onDownloadProgress(progress.fraction);
	}

	@Override
	public void onError(Progress progress) {
		super.onError(progress);
		// 108 is the code for transport-level failures; the stack trace becomes the error message.
		RemotePluginDownloader.onDownloadErrorFromOuter(host, 108, PluginHostUtils.getStackTraceString(progress.exception));
	}

	@Override
	public void onFinish(Object file, Progress progress1) {
		// The transfer library passes the result as Object; this cast assumes it is always a File.
		File realFile = (File) file;
		super.onDownloadFinish(realFile, progress1);
		LogUtils2.verbose(tag, "download finish");
		// Verifies the downloaded file against the remote plugin info before success is reported.
		RemotePluginDownloader.checkFileFromOuter(host, realFile, RemotePluginDownloader.getRemotePluginInfo(host), new DownloadResultHandler(this));
	}

	public DownloadProgressCallback(RemotePluginDownloader host, Object tag) {
		super(tag);
		this.host = host;
	}
}
