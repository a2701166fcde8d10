/*
 * Updates or rolls back a plugin from a remotely downloaded whole package. update and rollback
 * record their arguments in public fields, set isRollback and call startDownload. Each download
 * registers a new WholeDownloadListener, which retries through startDownload and on completion
 * gives the file to a local whole-package updater via DownloadCompleteTask. Callbacks read these
 * fields when they run, so a second update or rollback during a download alters what the first
 * download's callbacks use.
 */
package uka.hqb.uka.coq.remoteupdate;

import android.app.Application;
import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.obrevo.file_transfer.download.FileDownload;
import com.eldanex.gamesdk.WLCGConfig;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity._enum.PluginUpdateTypeEnum;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import app.util.LogBuilder;
import plugin.host.ConfigListener;
import plugin.host.ServiceRegistry;
import app.remoteplugin.PluginUpdateActionProvider;
import plugin.common.RetryCounter;
import sdk.game.plugin.update.WholeUpdaterBase;
import plugin.util.LogTag;
import plugin.util.LogUtils2;

/**
 * 从远程下载整包，下载完成后交由本地Updater更新或回滚
 */
public class WholeUpdater extends WholeUpdaterBase {
    /**
     * The same action object carries both the success and the final-failure report, and it is
     * reset before each.
     */
    public PluginUpdateAction updateAction;
    /**
     * Consulted by WholeDownloadListener.onError for each retry, and its count appears in logs and
     * reports. update and rollback do not reset it, so its count carries over to later downloads
     * on this instance.
     */
    public RetryCounter retryPolicy = new RetryCounter(1);
    //启动下载任务时的上下文环境
    public String downloadKey;
    public Application application;
    public AgilePlugin plugin;
    public WLPluginUpdate pluginUpdate;
    public WLPluginUpdateListener updateListener;
    public String pluginPath;
    public boolean isRollback;

    public WholeUpdater() {
        tag = LogTag.wrapTag("remoteWholeUpdate");
        // The registered ConfigListener is cast to PluginUpdateActionProvider, which throws
        // ClassCastException if it is another type. With none registered, a new PluginUpdateAction
        // is used.
        ConfigListener protocol = ServiceRegistry.get(ConfigListener.class);
        if (protocol != null) {
            Application application = WLCGConfig.getInstance().getHostApplication();
            updateAction = ((PluginUpdateActionProvider) protocol).buildUpdateAction(application);
        } else {
            Log.e(tag, "从GetPluginUpdateActionProtocol获取PluginUpdateAction失败，尝试new一个！");
            updateAction = new PluginUpdateAction();
        }
        // Setting the type on both paths marks every report from this updater as a whole-package
        // update.
        updateAction.setType(PluginUpdateTypeEnum.WHOLE_UPDATE.value);
    }

    public final void startDownload() {
        LogUtils2.debug(tag, LogBuilder.start("start downWholePlugin,")
                .append(retryPolicy.count).toString());
        // A new listener tagged with downloadKey is registered on each call, retries included,
        // before the request for pluginPath starts.
        FileDownload.getInstance()
                .request(downloadKey, pluginPath)
                .register(new WholeDownloadListener(this, downloadKey))
                .save()
                .start();
    }

    @Override
    public void update(final Application application,
                       final AgilePlugin plugin,
                       final WLPluginUpdate pluginUpdate,
                       final WLPluginUpdateListener updateListener) {
        LogUtils2.debug(tag, "this plugin update by [RemoteFilePluginUpdater]");
        // Prefixing the path keeps this key apart from the patch updater's: plugin path "a/b.apk"
        // gives "whole_a/b.apk".
        final String downloadKey = "whole_" + pluginUpdate.getPluginPath();
        final String pluginPath = pluginUpdate.getPluginPath();
        this.application = application;
        this.plugin = plugin;
        this.pluginUpdate = pluginUpdate;
        this.updateListener = updateListener;
        this.downloadKey = downloadKey;
        this.pluginPath = pluginPath;
        // DownloadCompleteTask reads this flag to call update rather than rollback on the local
        // updater.
        this.isRollback = false;
        startDownload();
    }

    @Override
    public void rollback(final Application application,
                         final AgilePlugin plugin,
                         final WLPluginUpdate pluginUpdate,
                         final WLPluginUpdateListener updateListener) {
        LogUtils2.debug(tag, "this plugin rollback by [RemoteFilePluginUpdater]");
        // Same setup as update except that isRollback is true, so the downloaded package goes to
        // the local updater's rollback.
        final String downloadKey = "whole_" + pluginUpdate.getPluginPath();
        final String pluginPath = pluginUpdate.getPluginPath();
        this.application = application;
        this.plugin = plugin;
        this.pluginUpdate = pluginUpdate;
        this.updateListener = updateListener;
        this.downloadKey = downloadKey;
        this.pluginPath = pluginPath;
        this.isRollback = true;
        startDownload();
    }
}
