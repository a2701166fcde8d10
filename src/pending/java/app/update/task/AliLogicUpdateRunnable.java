/*
 * Runs one plugin update through AgilePlugin and reports the outcome to a WLPluginUpdateListener.
 * The constructor stores the plugin, the update request and the listener, and takes the host
 * application from WLCGConfig. run() calls plugin.update() and maps the returned status to a
 * listener callback while holding a lock. On success, onUpdateSuccess also copies the file at the
 * request's plugin path into a cache directory named by version code, next to a file holding the
 * request's MD5 string.
 */
package app.update.task;

import android.app.Application;
import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.WLCGConfig;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.agile.core.model.UpdateResult;
import app.util.LogBuilder;
import app.io.stream.copy.StreamUtils;
import plugin.constants.CachePaths;
import app.plugin.host.update.UpdateCallbacks;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;

//通过AgilePlugin升级插件
public class AliLogicUpdateRunnable implements Runnable {

    public AgilePlugin plugin;
    public WLPluginUpdate pluginUpdate;
    public WLPluginUpdateListener listener;
    public Application hostApplication;
    public String logTag = "AliLogic";

    public AliLogicUpdateRunnable(AgilePlugin plugin, WLPluginUpdate pluginUpdate, WLPluginUpdateListener listener) {
        this.plugin = plugin;
        this.pluginUpdate = pluginUpdate;
        this.listener = listener;
        this.hostApplication = WLCGConfig.getInstance().getHostApplication();
        // Field initializers run before the constructor body, so the wrapped tag replaces the
        // plain default value.
        logTag = LogTag.wrapTag(this.logTag);
        Log.v(logTag, LogBuilder.start("use AliLogicRunnable to update plugin:").append(pluginUpdate.getPluginName()).toString());
    }

    @Override
    public void run() {
        // The update itself runs outside the listener monitor. Only the result dispatch below is
        // serialized on the listener, or on this runnable when no listener is set.
        UpdateResult updateResult = this.plugin.update();
        String pluginName = updateResult.pluginName;
        synchronized (this.listener != null ? this.listener : this) {
            // Any status not listed, such as 0 or 1, falls to the default branch and is treated as
            // success.
            switch (updateResult.status) {
                //重置为基线版本
                case 2:
                case 3:
                    // Statuses 2 and 3 both report code 233 straight to the listener. They do not
                    // go through UpdateCallbacks, and nothing is sent when no listener is set.
                    WLPluginUpdateResult updateFailResult = new WLPluginUpdateResult(pluginName, 233);
                    updateFailResult.extraMsg = "reset to base version!";
                    if (listener != null) {
                        listener.onUpdateResult(updateFailResult);
                    }
                    break;
                case -1:
                    // Failure carries both the raw errorCode and the install-result text built
                    // from the same UpdateResult.
                    String result = PluginHostUtils.toInstallResult(updateResult);
                    UpdateCallbacks.notifyFailure(pluginUpdate,plugin,updateResult.errorCode,result,listener);
                    break;
                //跳过升级
                case -2:
                    UpdateCallbacks.notifyFailure(pluginUpdate,plugin,"skip this update!",listener);
                    break;
                //成功
                default:
                    this.onUpdateSuccess(updateResult, pluginName);
                    break;
            }
        }
    }

    /**
     * The listener gets code 210 before any caching starts, so a caching failure below never
     * changes the reported result. Every exception from the copy is caught and only logged.
     */
    public final void onUpdateSuccess(UpdateResult updateResult, String pluginName) {
        WLPluginUpdateResult updateSuccessResult = new WLPluginUpdateResult(pluginName, 210);
        updateSuccessResult.updateNote = updateResult.updateNote;
        updateSuccessResult.fromVersionCode = updateResult.fromVersionCode;
        updateSuccessResult.toVersionCode = updateResult.toVersionCode;
        updateSuccessResult.fromVersionName = updateResult.fromVersionName;
        updateSuccessResult.toVersionName = updateResult.toVersionName;
        updateSuccessResult.extraMsg = "update success!";
        if (listener != null) {
            listener.onUpdateResult(updateSuccessResult);
        }
        File file = new File(this.pluginUpdate.getPluginPath());
        // Permissions are opened before the accessibility check. If the file is still not
        // accessible, the method returns with success already reported and nothing cached.
        PluginHostUtils.openFilePermission(file);
        if(!PluginHostUtils.isAccessibleFile(file)){
            LogUtils2.debug(logTag, "whole file cannot access");
            return;
        }
        LogUtils2.debug(logTag, LogBuilder.start("will save whole file:").append(file.getAbsolutePath()).toString());
        // The directory sits under the parent of the host's cache directory. For version code 12
        // it resolves to that parent joined with wholeCacheDir and then "12", so each version gets
        // its own folder.
        File wholeCacheDir = new File(hostApplication.getCacheDir().getParentFile(),CachePaths.wholeCacheDir + File.separator + pluginUpdate.getVersionCode());
        boolean fileStatus = PluginHostUtils.createDir(wholeCacheDir);
        File wholeCacheFile = null;
        File md5File = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if(fileStatus){
                wholeCacheFile = new File(wholeCacheDir, "whole_cache.dat");
                md5File = new File(wholeCacheDir, "md5.dat");
                // The && short-circuits, so if whole_cache.dat cannot be recreated, md5.dat is not
                // touched.
                boolean isGenerate = PluginHostUtils.recreateFile(wholeCacheFile) && PluginHostUtils.recreateFile(md5File);
                if(isGenerate) {
                    Log.i(logTag, "create wholeCacheDir & md5File success");
                    inputStream = new FileInputStream(file);
                    outputStream = new FileOutputStream(wholeCacheFile);
                    StreamUtils.copy(inputStream, outputStream);
                    // The MD5 is written only after the copy returns, so an exception during the
                    // copy skips writing it.
                    PluginHostUtils.writeStringToFile(pluginUpdate.getPluginMD5(),md5File);
                    Log.i(logTag, "save wholeCacheFile & md5File success");
                }else{
                    Log.w(logTag, "create wholeCacheDir or md5File fail!!");
                }
            }else{
                Log.w(logTag, "create wholeCacheDir fail!!");
            }
        }catch(Exception e){
            Log.e(logTag, "cachePatchFile:\n" + PluginHostUtils.getStackTraceString(e));
        }finally {
            // Both streams stay null unless they were opened, and they are closed here whether the
            // copy succeeded or threw.
            PluginHostUtils.closeQuietly(inputStream);
            PluginHostUtils.closeQuietly(outputStream);
        }
    }
}
