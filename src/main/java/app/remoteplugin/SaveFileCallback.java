/*
 * Handles the result of checking a saved plugin file after a failed download. If the check fails,
 * it reports the stored download error. If the check passes, it records the file path and reports
 * the load as successful.
 */
package app.remoteplugin;

import android.util.Log;

import com.eldanex.gamesdk.entity.RemotePluginInfo;

import java.io.File;

import app.plugin.callback.PluginResultListener;
import app.fenlalia.PluginLoadCallback;

public class SaveFileCallback implements PluginResultListener {
	public final RemotePluginDownloader host;
	/**
	 * The download's error code and message, kept to report if the file check also fails.
	 */
	public final int errorCode;
	public final String errorMessage;

	public SaveFileCallback(RemotePluginDownloader host, int errorCode, String originalMessage) {
		this.host = host;
		this.errorCode = errorCode;
		errorMessage = originalMessage;
	}

	@Override
	public void onFailure(int code, String message) {
		// The check's own code and message are only logged; the callback gets the stored download
		// error instead.
		Log.w(RemotePluginDownloader.TAG, (("check SaveRemotePluginFile fail,code=" + code + "\nmessage=" + message + "\n") + "will return downErrorCodeCode & downErrorMessage"));
		((PluginLoadCallback) RemotePluginDownloader.getCallback(host)).onDownloadFailed(errorCode, (errorMessage + ",url=" + host.downloadUrl), RemotePluginDownloader.getRetryCounter(host).count);
	}

	@Override
	public void onComplete(File file, RemotePluginInfo remotePluginInfo) {
		// The local path is set before onLoadSuccess so that the receiver gets a usable file path.
		remotePluginInfo.setLocalPath(file.getAbsolutePath());
		((PluginLoadCallback) RemotePluginDownloader.getCallback(host)).onLoadSuccess(remotePluginInfo);
	}
}
