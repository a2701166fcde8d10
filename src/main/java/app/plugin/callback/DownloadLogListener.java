/*
 * Logs each download lifecycle event at warn level under a wrapped log tag. Completion goes
 * through onDownloadFinish, which subclasses can override to act on the finished file.
 */
package app.plugin.callback;

import com.obrevo.file_transfer.Progress;
import com.obrevo.file_transfer.download.DownloadListener;

import java.io.File;

import app.util.LogBuilder;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;

public class DownloadLogListener extends DownloadListener {

    /**
     * Public and non-final so a subclass can set its own tag after construction.
     */
    public String tag = LogTag.wrapTag("WLDownload");
    /**
     * The argument goes to the DownloadListener superclass and is separate from the tag field used
     * for logging.
     */
    public DownloadLogListener(Object tag) {
        super(tag);
    }

    @Override
    public void onError(Progress progress) {
        LogUtils2.warn(tag,LogBuilder.newBuilder("download error:")
                .append(progress.toString()).toString());

        // Logs the stack trace of the exception carried by the failed progress, after the progress
        // summary.
        LogUtils2.warn(tag, PluginHostUtils.getStackTraceString(progress.exception));
    }

    @Override
    public void onFinish(Object file, Progress progress) {
       // Casts to File, so a result of any other type throws ClassCastException here.
       onDownloadFinish((File) file, progress);
    }

    @Override
    public void onPause(Progress progress) {
        LogUtils2.warn(tag,LogBuilder.newBuilder("download onPause:")
                .append(progress.toString()).toString());
    }
    @Override
    public void onRemove(Progress progress) {
        LogUtils2.warn(tag,LogBuilder.newBuilder("onRemove:")
                .append(progress.toString()).toString());
    }
    @Override
    public void onStart(Progress progress) {
        LogUtils2.warn(tag,"download start");
    }

    public void onDownloadFinish(File file, Progress progress) {
        LogUtils2.warn(tag,LogBuilder.newBuilder("download finish:")
                .append(progress.toString()).toString());
    }
}
