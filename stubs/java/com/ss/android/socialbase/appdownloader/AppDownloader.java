// Stand-in for the downloader library's app downloader (outside code, not served): runs an apk
// download through the Downloader stand-in, reports to the task's listener on the main thread, and
// opens the system installer for a finished apk (after the host's install hook, when one is set)
// through the app's file provider.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ss.android.socialbase.appdownloader.depend.IBeforeAppInstallInterceptor;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.util.List;

/**
 * A single shared instance starts apk downloads through the Downloader builder. It saves under the
 * app's files folder when no path is given, and wraps the task's listener so every event is posted
 * to the main thread. startInstall looks up the finished download by id and returns false when the
 * download or its file is absent. Otherwise it opens an ACTION_VIEW installer intent, going
 * through the install hook when one is set, so the installer then opens only once the hook calls
 * back. The apk uri comes from FileProvider when an authority is set, else it is a plain file uri.
 * init keeps only the context.
 */
public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();
    private static volatile String fileProviderAuthority;

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    private volatile Context appContext;
    private volatile IBeforeAppInstallInterceptor beforeInstallInterceptor;
    private volatile Object launchResumeListener;
    private volatile Object reserveWifiStatusListener;

    /** The host's hooks are kept; this stand-in asks none of them. */
    public void init(Context context, String configName, Object depend, Object completedEventDispatcher, Object monitorListener) {
        appContext = context;
    }

    public void setAppDownloadLaunchResumeListener(Object listener) {
        launchResumeListener = listener;
    }

    public void setReserveWifiStatusListener(Object listener) {
        reserveWifiStatusListener = listener;
    }

    /** Runs before the system installer opens for a finished apk. */
    public void setBeforeAppInstallInterceptor(IBeforeAppInstallInterceptor interceptor) {
        beforeInstallInterceptor = interceptor;
    }

    /** The unfinished apk downloads. */
    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(Context context) {
        return Downloader.getInstance(context).getUnCompletedDownloadInfosWithMimeType(DownloadConstants.MIME_APK);
    }

    /** The download of this url; null where none. */
    public DownloadInfo getAppDownloadInfo(Context context, String url) {
        for (DownloadInfo info : DownloadComponentManager.getDownloadCache().getAllDownloadInfo()) {
            if (url.equals(info.getConnectionUrl())) {
                return info;
            }
        }
        return null;
    }

    public void setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
    }

    /** Starts the download and returns its id. */
    public int addDownloadTask(AppTaskBuilder builder) {
        String savePath = builder.savePath != null ? builder.savePath
                : builder.context.getFilesDir().getAbsolutePath();
        IDownloadListener listener = builder.mainThreadListener == null ? null : new MainThreadListener(builder.mainThreadListener);
        int id = Downloader.with(builder.context)
                .url(builder.url)
                .name(builder.saveName)
                .savePath(savePath)
                .backUpUrls(builder.backUpUrls)
                .autoResumed(builder.autoResumed)
                .mimeType(builder.mimeType)
                .subThreadListener(listener)
                .download();
        DownloadSetting.addTaskDownloadSetting(id, builder.downloadSetting);
        return id;
    }

    /** Opens the system installer for the apk of a finished download; false when there is none. */
    public static boolean startInstall(Context context, int downloadId) {
        DownloadInfo info = DownloadComponentManager.getDownloadCache().getDownloadInfo(downloadId);
        if (info == null || !new File(info.getTargetFilePath()).exists()) {
            return false;
        }
        IBeforeAppInstallInterceptor interceptor = INSTANCE.beforeInstallInterceptor;
        if (interceptor != null) {
            interceptor.intercept(info, () -> openInstaller(context, info));
        } else {
            openInstaller(context, info);
        }
        return true;
    }

    private static void openInstaller(Context context, DownloadInfo info) {
        File apk = new File(info.getTargetFilePath());
        Uri uri = fileProviderAuthority == null ? Uri.fromFile(apk)
                : FileProvider.getUriForFile(context, fileProviderAuthority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, DownloadConstants.MIME_APK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Hands each event of the download thread on to the task's listener on the main thread. */
    private static final class MainThreadListener implements IDownloadListener {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final IDownloadListener target;

        MainThreadListener(IDownloadListener target) {
            this.target = target;
        }

        @Override
        public void onPrepare(DownloadInfo info) {
            handler.post(() -> target.onPrepare(info));
        }

        @Override
        public void onFirstStart(DownloadInfo info) {
            handler.post(() -> target.onFirstStart(info));
        }

        @Override
        public void onStart(DownloadInfo info) {
            handler.post(() -> target.onStart(info));
        }

        @Override
        public void onProgress(DownloadInfo info) {
            handler.post(() -> target.onProgress(info));
        }

        @Override
        public void onPause(DownloadInfo info) {
            handler.post(() -> target.onPause(info));
        }

        @Override
        public void onSuccessed(DownloadInfo info) {
            handler.post(() -> target.onSuccessed(info));
        }

        @Override
        public void onFailed(DownloadInfo info, BaseException e) {
            handler.post(() -> target.onFailed(info, e));
        }

        @Override
        public void onCanceled(DownloadInfo info) {
            handler.post(() -> target.onCanceled(info));
        }

        @Override
        public void onRetry(DownloadInfo info, BaseException e) {
            handler.post(() -> target.onRetry(info, e));
        }

        @Override
        public void onRetryDelay(DownloadInfo info, BaseException e) {
            handler.post(() -> target.onRetryDelay(info, e));
        }

        @Override
        public void onFirstSuccess(DownloadInfo info) {
            handler.post(() -> target.onFirstSuccess(info));
        }
    }
}
