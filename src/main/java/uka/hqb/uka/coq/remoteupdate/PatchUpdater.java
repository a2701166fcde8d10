/*
 * Updates or rolls back a plugin from a remote patch. update and rollback store their arguments on
 * this object, set isRollback and call startDownload. Each download registers a new
 * PatchDownloadListener, which reads these public fields, retries through startDownload, and on
 * completion hands the file to a local patch updater via PatchCompleteTask. Listeners and tasks
 * read the fields when they run, so calling update or rollback again while a download is in
 * progress changes what the earlier download's callbacks see.
 */
package uka.hqb.uka.coq.remoteupdate;

import android.app.Application;
import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.obrevo.file_transfer.download.FileDownload;
import com.eldanex.gamesdk.WLCGConfig;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity._enum.PluginUpdateTypeEnum;

import app.util.LogBuilder;
import app.plugin.callback.PluginUpdateListener;
import plugin.host.ConfigListener;
import plugin.host.ServiceRegistry;
import app.remoteplugin.PluginUpdateActionProvider;
import sdk.game.plugin.update.PatchUpdaterBase;
import plugin.common.RetryCounter;
import plugin.util.LogTag;
import plugin.util.LogUtils2;

/**
 * 从远程下载补丁，下载完成后交由本地Updater更新或回滚
 */
public class PatchUpdater extends PatchUpdaterBase {
    /**
     * One action object is reused for the success and the final-failure reports, and it is reset
     * before each report.
     */
    public PluginUpdateAction updateAction;
    /**
     * Decides retries in PatchDownloadListener.onError, and its count is logged and put in
     * reports. It is never reset by update or rollback, so later downloads on this instance share
     * its count.
     */
    public RetryCounter retryPolicy = new RetryCounter(1);
    //启动下载任务时的上下文环境
    public String downloadKey;
    public Application application;
    public AgilePlugin plugin;
    public WLPatchPluginUpdate patchUpdate;
    public PluginUpdateListener updateListener;
    public String patchPath;
    public boolean isRollback;

    public PatchUpdater() {
        tag = LogTag.wrapTag("remotePatchUpdate");
        // A registered ConfigListener is cast to PluginUpdateActionProvider, so a ConfigListener
        // of another type makes this constructor throw ClassCastException. When none is
        // registered, a plain PluginUpdateAction is created.
        ConfigListener protocol = ServiceRegistry.get(ConfigListener.class);
        if (protocol != null) {
            Application application = WLCGConfig.getInstance().getHostApplication();
            updateAction = ((PluginUpdateActionProvider) protocol).buildUpdateAction(application);

        } else {
            Log.e(tag, "从GetPluginUpdateActionProtocol获取PluginUpdateAction失败，尝试new一个！");
            updateAction = new PluginUpdateAction();
        }
        // The type is set on both paths, so every report from this updater is marked as a patch
        // update.
        updateAction.setType(PluginUpdateTypeEnum.PATCH_UPDATE.value);
    }

    public final void startDownload() {
        LogUtils2.debug(tag, LogBuilder.start("start downPatchPlugin,")
                .append(retryPolicy.count).toString());
        // Each call, retries included, registers a new listener tagged with downloadKey and starts
        // the request for patchPath.
        FileDownload.getInstance()
                .request(downloadKey, patchPath)
                .register(new PatchDownloadListener(this, downloadKey))
                .save()
                .start();
    }

    @Override
    public void update(final Application application,
                       final AgilePlugin plugin,
                       final WLPatchPluginUpdate patchPluginUpdate,
                       final PluginUpdateListener updateListener) {
        LogUtils2.debug(tag, "this plugin update by [RemotePatchPluginUpdater]");
        // The key is the patch path with a prefix: patch path "a/b.patch" gives "patch_a/b.patch",
        // distinct from the "whole_" keys WholeUpdater uses for the same path.
        final String downloadKey = "patch_" + patchPluginUpdate.getPatchPath();
        final String patchPath = patchPluginUpdate.getPatchPath();
        this.application = application;
        this.plugin = plugin;
        this.patchUpdate = patchPluginUpdate;
        this.updateListener = updateListener;
        this.downloadKey = downloadKey;
        this.patchPath = patchPath;
        // PatchCompleteTask checks this flag later to choose between update and rollback on the
        // local updater.
        this.isRollback = false;
        startDownload();
    }

    @Override
    public void rollback(final Application application,
                         final AgilePlugin plugin,
                         final WLPatchPluginUpdate pluginUpdate,
                         final PluginUpdateListener updateListener) {
        LogUtils2.debug(tag, "this plugin rollback by [RemotePatchPluginUpdater]");
        // Same setup as update except that isRollback is true, so the downloaded patch goes to the
        // local updater's rollback.
        final String downloadKey = "patch_" + pluginUpdate.getPatchPath();
        final String patchPath = pluginUpdate.getPatchPath();
        this.application = application;
        this.plugin = plugin;
        this.patchUpdate = pluginUpdate;
        this.updateListener = updateListener;
        this.downloadKey = downloadKey;
        this.patchPath = patchPath;
        this.isRollback = true;
        startDownload();
    }
}
