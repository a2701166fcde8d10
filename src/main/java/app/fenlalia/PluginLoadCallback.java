/*
 * Hook that reacts to the stages of loading a remote plugin for a LoadRequest. A download failure
 * builds an install-fail result and passes it to the request's load callback. Progress is
 * forwarded as a code-122 install result. Success overwrites the plugin's private mPluginInfo
 * through reflection, then tells the load callback to start installing. Each handler casts
 * host.loadCallback to PluginCheckListener, so the request must carry one or a ClassCastException
 * is thrown.
 */
package app.fenlalia;

import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.entity.RemotePluginInfo;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;

import java.lang.reflect.Field;

import app.plugin.callback.PluginHook;
import sdk.cloud.plugin.fenlalia.LoadRequest;
import plugin.util.LogUtils2;
import sdk.agile.plugin.info.PluginInfo;
import sdk.agile.plugin.result.MapUtils;

public class PluginLoadCallback implements PluginHook {
    public final LoadRequest host;
    public PluginLoadCallback(LoadRequest host) {
        this.host = host;
    }

    public void onDownloadFailed(int code, String message, int downloadTimes) {
        Log.e(GamePluginManager.TAG_REMOTE_PLUGIN,"load remotePlugin fail:downloadError,code="+code+",message="+message+",retryCount="+downloadTimes);
        PluginCheckListener listener=(PluginCheckListener) host.loadCallback;
        // The message includes the retry count, so the receiver can see how many download attempts
        // were made before the failure.
        WLPluginInstallResult result= MapUtils.createInstallResult(GamePluginManager.getPlugin(host.host),GamePluginManager.getChannelId(host.host),code,"download remotePlugin fail,code="+code+",message="+message+",已重试["+downloadTimes+"]次");
        listener.onInstallFail(result);
    }

    public void onDownloadProgress(float progress) {
        LogUtils2.verbose(GamePluginManager.TAG_REMOTE_PLUGIN,"load remotePlugin:downloadProgress,progress = "+progress);
        PluginCheckListener listener=(PluginCheckListener) host.loadCallback;
        // Progress reads the plugin and channel through the listener's updater, while the other
        // handlers go through host.host.
        AgilePlugin plugin= GamePluginManager.getPlugin(listener.updater);
        String channelId=GamePluginManager.getChannelId(listener.updater);
        WLPluginInstallResult downloadResult=new WLPluginInstallResult(plugin.getPluginName());
        // 122: remote plugin download in progress
        downloadResult.installResultCode = 122;
        downloadResult.currentVersion = plugin.getVersionCode();
        downloadResult.channel = channelId;
        downloadResult.downloadProgress = progress;
        downloadResult.extraMsg="下载remotePlugin中";
        GamePluginManager.forwardInstallResult(listener.updater,downloadResult);
    }

    public void onTryAgain(int times) {
            Log.w(GamePluginManager.TAG_REMOTE_PLUGIN,"load remotePlugin:tryAgain,tryCount = "+times);
    }

    public void onLoadSuccess(RemotePluginInfo updateInfo) {
        // overwrite the plugin's private info with the downloaded remote plugin
        try {
            // getDeclaredField finds only fields declared on the runtime class itself, not
            // inherited ones. A missing field, a denied access or a wrong type is caught below and
            // only logged, and installation still starts.
            Field field = GamePluginManager.getPlugin(host.host).getClass().getDeclaredField("mPluginInfo");
            field.setAccessible(true);
            PluginInfo pluginInfo = (PluginInfo) field.get(GamePluginManager.getPlugin(host.host));
            // Local path, MD5 and version are changed in place on the object held by the plugin;
            // the other fields of the info keep their values.
            pluginInfo.localPath = updateInfo.getLocalPath();
            pluginInfo.packageMd5 = updateInfo.getPackageMd5();
            pluginInfo.pluginVersion = updateInfo.getPluginVersion();
            field.set(GamePluginManager.getPlugin(host.host), pluginInfo);
            LogUtils2.verbose(GamePluginManager.TAG_INFO, "reflect plugin mPluginInfo success");
        } catch (Exception e) {
            Log.e(GamePluginManager.TAG_INFO, "reflect fail:" + e.getMessage());
        }
        // Reads the info back through the public getter to log what the plugin now reports after
        // the reflective change.
        PluginInfo mPi = GamePluginManager.getPlugin(host.host).getPluginInfo();
        LogUtils2.verbose(GamePluginManager.TAG_INFO, "" + mPi.describe());
        PluginCheckListener listener=(PluginCheckListener) host.loadCallback;
        // Called after the info update so installation can use the new path, MD5 and version; it
        // is also reached when reflection failed.
        listener.startInstall();
    }
}
