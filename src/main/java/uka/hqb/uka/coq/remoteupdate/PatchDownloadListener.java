/*
 * Receives download callbacks for a patch started by PatchUpdater.startDownload and decides the
 * next step. On error it either runs PatchUpdater.startDownload again through PatchRetryTask while
 * the updater's retry counter allows it, or reports a failed action and notifies the update
 * listener. On finish it passes the file to PatchCompleteTask on a background task. It reads and
 * changes the shared state of the PatchUpdater that created it, including that updater's retry
 * counter.
 */
package uka.hqb.uka.coq.remoteupdate;

import android.util.Log;

import com.obrevo.file_transfer.Progress;
import com.eldanex.gamesdk.entity.PluginDownloadResult;
import com.eldanex.gamesdk.entity._enum.PluginActionStateEnum;

import java.io.File;

import app.util.LogBuilder;
import app.plugin.callback.ProgressLogListener;
import sdk.game.plugin.update.UpdateCallbacks;
import plugin.util.PluginHostUtils;
import plugin.util.PluginReporter;
import com.eldanex.storage.AsyncTask;

public class PatchDownloadListener extends ProgressLogListener {
    public final PatchUpdater updater;

    public PatchDownloadListener(PatchUpdater updater, Object tag) {
        super(tag);
        this.updater = updater;
    }

    @Override
    public void onError(Progress progress) {
        super.onError(progress);
        // The counter is incremented before the retry starts, so the logged and later reported
        // count includes this attempt. Once canRetry returns false the failure path runs instead.
        if (updater.retryPolicy.canRetry()) {
            updater.retryPolicy.increment();
            final Runnable retry = new PatchRetryTask(this);
            // With a connection the retry starts at once on this callback's thread. Without one it
            // is posted to run after 5000 ms, and the network is not checked again before it runs.
            if (PluginHostUtils.isNetworkConnected(updater.application)) {
                Log.i(tag, LogBuilder.start("will retry download,current retry download count = ")
                        .append(updater.retryPolicy.count).toString());
                retry.run();
            } else {
                Log.i(tag, LogBuilder.start("network is not connected,will retry download after " + 5000 + "ms,current retry download count = ")
                        .append(updater.retryPolicy.count).toString());
                PluginReporter.runDelayed(retry, 5000L);
            }
        } else {
            Log.w(tag, LogBuilder.start("stop!already retry download count = ")
                    .append(updater.retryPolicy.count).toString());
            //上报 补丁更新结果
            PluginDownloadResult result = new PluginDownloadResult();
            result.setPluginName(updater.plugin.getPluginName());
            StringBuilder msg = new StringBuilder();
            // The message is the patch path in brackets followed by the stack trace of
            // progress.exception. For example, path x gives "补丁[x]下载失败：", a newline, then the
            // trace.
            msg.append("补丁[").append(updater.patchPath).append("]下载失败：\n")
                    .append(PluginHostUtils.getStackTraceString(progress.exception));
            result.setMessage(msg.toString());
            result.setUpdateBase(updater.patchUpdate);
            result.setRetryDownloadCount(updater.retryPolicy.count);
            updater.updateAction.resetAllState();
            updater.updateAction.setUploadState(PluginActionStateEnum.FAIL.value);
            updater.updateAction.setMsg(PluginHostUtils.toJson(result));
            PluginReporter.reportPluginUpdateAction(updater.application, updater.updateAction);
            // The update listener is told of the failure with code 107 and the same message that
            // went into the report.
            UpdateCallbacks.notifyError(
                    updater.patchUpdate,
                    updater.plugin,
                    107,
                    result.getMessage(),
                    updater.updateListener);
        }
    }

    @Override
    public void onFinish(Object t, Progress progress) {
        // The result is treated as a File; any other type makes this cast throw
        // ClassCastException.
        File finishedFile = (File) t;
        super.onDownloadFinish(finishedFile, progress);
        final Runnable task = new PatchCompleteTask(this, finishedFile);
        // Handling of the finished file, including the local update and deleting the file, runs
        // through AsyncTask.run rather than on this callback.
        AsyncTask.run(task, 101);
    }
}
