// Stand-in for the downloader library's app-download task builder (outside code, not served): the
// settings of one apk download, handed to AppDownloader.addDownloadTask.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;

import org.json.JSONObject;

import java.util.List;

public class AppTaskBuilder {
    final Context context;
    final String url;
    List<String> backUpUrls;
    String saveName;
    String savePath;
    String mimeType;
    boolean autoResumed;
    boolean autoInstallWithoutNotification;
    IDownloadListener mainThreadListener;
    JSONObject downloadSetting;

    public AppTaskBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public AppTaskBuilder backUpUrls(List<String> backUpUrls) {
        this.backUpUrls = backUpUrls;
        return this;
    }

    public AppTaskBuilder saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public AppTaskBuilder savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** This stand-in never downgrades https to http. */
    public AppTaskBuilder needHttpsToHttpRetry(boolean need) {
        return this;
    }

    public AppTaskBuilder autoInstallWithoutNotification(boolean autoInstall) {
        this.autoInstallWithoutNotification = autoInstall;
        return this;
    }

    public AppTaskBuilder mimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public AppTaskBuilder autoResumed(boolean autoResumed) {
        this.autoResumed = autoResumed;
        return this;
    }

    /** Progress is reported after every read in this stand-in. */
    public AppTaskBuilder minProgressTimeMsInterval(int interval) {
        return this;
    }

    /** The listener is called on the main thread. */
    public AppTaskBuilder mainThreadListener(IDownloadListener listener) {
        this.mainThreadListener = listener;
        return this;
    }

    public AppTaskBuilder downloadSetting(JSONObject setting) {
        this.downloadSetting = setting;
        return this;
    }
}
