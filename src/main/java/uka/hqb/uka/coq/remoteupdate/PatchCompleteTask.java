/*
 * Runs after a patch download finishes. It reports a success action built from the remote patch
 * updater's state, then passes the downloaded patch file to a local patch updater and deletes it.
 * All inputs are read from listener.updater at run time, so they must still describe the download
 * that produced this file.
 */
package uka.hqb.uka.coq.remoteupdate;

import android.util.Log;

import com.eldanex.gamesdk.entity.PluginDownloadResult;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity._enum.PluginActionStateEnum;

import java.io.File;

import app.util.LogBuilder;
import plugin.host.ServiceRegistry;
import app.game.GameCallback;
import sdk.game.plugin.update.PatchUpdaterBase;
import sdk.game.plugin.update.PluginLoadType;
import sdk.game.plugin.update.factory.UpdaterFactory;
import plugin.util.PluginHostUtils;
import plugin.util.PluginReporter;

public class PatchCompleteTask implements Runnable {
    public final PatchDownloadListener listener;
    public final File file;

    public PatchCompleteTask(PatchDownloadListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run() {
        //上报 补丁更新结果
        PluginDownloadResult result = new PluginDownloadResult();
        result.setPluginName(listener.updater.plugin.getPluginName());
        result.setMessage("补丁[" + listener.updater.patchPath + "]下载完成");
        result.setUpdateBase(listener.updater.patchUpdate);
        result.setRetryDownloadCount(listener.updater.retryPolicy.count);
        // Clearing the shared action object before filling it keeps values from an earlier report
        // out of this one.
        listener.updater.updateAction.resetAllState();
        listener.updater.updateAction.setUploadState(PluginActionStateEnum.SUCCESS.value);
        listener.updater.updateAction.setMsg(PluginHostUtils.toJson(result));
        PluginReporter.reportPluginUpdateAction(
                listener.updater.application,
                listener.updater.updateAction);

        //交由本地Updater处理下载好的文件
        final PatchUpdaterBase localUpdater = UpdaterFactory.INSTANCE.createPatchUpdater(PluginLoadType.LOCAL);
        // The local patch updater is registered as the GameCallback service before it is asked to
        // update or roll back.
        ServiceRegistry.register(GameCallback.class, localUpdater);
        final WLPatchPluginUpdate pluginUpdate = listener.updater.patchUpdate.cloneOne();
        // The local updater must read the downloaded file, so the patch path is replaced with the
        // file's absolute path on the object returned by cloneOne.
        pluginUpdate.setPatchPath(file.getAbsolutePath());
        // The flag comes from PatchUpdater.update (false) or rollback (true), whichever ran last.
        if (listener.updater.isRollback) {
            //开始回滚：
            localUpdater.rollback(listener.updater.application,
                    listener.updater.plugin,
                    pluginUpdate,
                    listener.updater.updateListener);
        } else {
            //开始更新：
            localUpdater.update(listener.updater.application,
                    listener.updater.plugin,
                    pluginUpdate,
                    listener.updater.updateListener);
        }
        // Deletion follows directly after update or rollback returns, so the local updater must
        // have finished with the file; the log shows whether delete succeeded.
        Log.v(listener.tag, LogBuilder.start("update success,delete cache patchFile:")
                .append(file.delete()).toString());
    }
}
