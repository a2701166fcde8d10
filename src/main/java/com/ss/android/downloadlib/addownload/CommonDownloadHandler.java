/*
 * Drives one url's download through the app downloader: action pauses a running task, treats an
 * already present file as finished, or starts a new task and records it with ModelManager.
 * Progress comes back through an inner listener that updates the shared info and relays events to
 * every button listener keyed by token. Finishing also notifies the dispatcher's completed
 * listeners.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.DownloadDispatcher;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.appdownloader.AppTaskBuilder;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadFileExistException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download behind one url: the model bound to it and the listeners of the buttons showing it.
 * An action starts the download when idle or paused and pauses it while it runs.
 */
public class CommonDownloadHandler {
    private final Map<Integer, DownloadStatusChangeListener> listeners = new ConcurrentHashMap<>();
    private volatile DownloadModel model;
    /**
     * The latest record from the downloader, or one built for an already present file; null before
     * either, which makes isStarted false and cancel do nothing.
     */
    private volatile DownloadInfo info;

    public void setModel(DownloadModel model) {
        this.model = model;
    }

    public DownloadModel getModel() {
        return model;
    }

    public void addStatusChangeListener(int token, DownloadStatusChangeListener listener) {
        if (listener != null) {
            listeners.put(token, listener);
        }
    }

    public void removeStatusChangeListener(int token) {
        listeners.remove(token);
    }

    public boolean isStarted() {
        return info != null && DownloadStatus.isDownloading(info.getStatus());
    }

    public void action() {
        Context context = GlobalInfo.getContext();
        if (model == null || context == null) {
            return;
        }
        // A running task is paused rather than started again.
        if (isStarted()) {
            Downloader.getInstance(context).pause(info.getId());
            return;
        }
        File target = targetFile(context);
        // The id the downloader uses for this url and directory, used to find any earlier record
        // of the same task.
        int id = Downloader.getInstance(context).getDownloadId(model.getDownloadUrl(), target.getParent());
        DownloadInfo record = DownloadComponentManager.getDownloadCache().getDownloadInfo(id);
        // A present file with no record, or with a successful one, is taken as done; a present
        // file whose record is in another state, such as a paused partial file, goes on to
        // addDownloadTask.
        if (target.exists() && (record == null || record.getStatus() == DownloadStatus.SUCCESSED)) {
            onFileExists(new DownloadFileExistException(target.getParent(), target.getName()), id);
            return;
        }
        int downloadId = AppDownloader.getInstance().addDownloadTask(new AppTaskBuilder(context, model.getDownloadUrl())
                .saveName(target.getName())
                .savePath(target.getParent())
                .mimeType(DownloadConstants.MIME_APK)
                .mainThreadListener(new StatusListener()));
        // Stored with the id addDownloadTask returned, so the record can be matched to the
        // downloader's task.
        ModelManager.getInstance().addNativeModel(new NativeDownloadModel(model, downloadId));
        for (DownloadStatusChangeListener listener : listeners.values()) {
            listener.onDownloadStart(model);
        }
    }

    /** A file that is already there is not fetched again: the buttons hear it as finished. */
    private void onFileExists(DownloadFileExistException exist, int id) {
        // Builds a successful record from the file itself: current and total bytes are both its
        // length, so progress reads as complete.
        File file = new File(exist.getExistTargetFilePath(), exist.getExistTargetFileName());
        DownloadInfo existing = new DownloadInfo(id, exist.getExistTargetFilePath(), exist.getExistTargetFileName());
        existing.setConnectionUrl(model.getDownloadUrl());
        existing.update(file.length(), file.length(), 0);
        existing.setStatus(DownloadStatus.SUCCESSED);
        // Kept as info so that cancel can still find the task id and the file path.
        info = existing;
        onFinished(existing);
    }

    private void onFinished(DownloadInfo finished) {
        // Buttons hear first, then the dispatcher's global completed listeners.
        for (DownloadStatusChangeListener listener : listeners.values()) {
            listener.onDownloadFinished(finished);
        }
        DownloadDispatcher.getInstance().onDownloadCompleted(model, finished);
    }

    public void cancel(boolean force) {
        Context context = GlobalInfo.getContext();
        if (info == null || context == null) {
            return;
        }
        Downloader.getInstance(context).cancel(info.getId());
        // force also deletes the file at the record's target path, even for a record built for an
        // already present file.
        if (force) {
            new File(info.getTargetFilePath()).delete();
        }
    }

    /** The model's name, else the url's last segment, in the model's directory or the app's files. */
    private File targetFile(Context context) {
        // Example: with no name, a url ending in /x/app.apk saves as app.apk; a url without a path
        // segment falls back to the decimal hash of the whole url.
        String name = model.getName();
        if (name == null || name.isEmpty()) {
            name = Uri.parse(model.getDownloadUrl()).getLastPathSegment();
            if (name == null) {
                name = String.valueOf(model.getDownloadUrl().hashCode());
            }
        }
        // A null directory means the app's internal files directory.
        String dir = model.getFilePath() != null ? model.getFilePath() : context.getFilesDir().getAbsolutePath();
        return new File(dir, name);
    }

    /**
     * Updates info on start, progress and success but not on pause or failure, which are only
     * relayed to the buttons.
     */
    private final class StatusListener extends AbsDownloadListener {
        @Override
        public void onStart(DownloadInfo started) {
            info = started;
        }

        @Override
        public void onProgress(DownloadInfo progress) {
            info = progress;
            for (DownloadStatusChangeListener listener : listeners.values()) {
                // getDownloadProcess supplies the percent passed to each button.
                listener.onDownloadActive(progress, progress.getDownloadProcess());
            }
        }

        @Override
        public void onPause(DownloadInfo paused) {
            for (DownloadStatusChangeListener listener : listeners.values()) {
                listener.onDownloadPaused(paused, paused.getDownloadProcess());
            }
        }

        @Override
        public void onSuccessed(DownloadInfo done) {
            info = done;
            onFinished(done);
        }

        @Override
        public void onFailed(DownloadInfo failed, BaseException e) {
            for (DownloadStatusChangeListener listener : listeners.values()) {
                listener.onDownloadFailed(failed);
            }
        }
    }
}
