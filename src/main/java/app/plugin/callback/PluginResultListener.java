/*
 * Download outcome callback: the finished file with its plugin info, or an error code and message.
 */
package app.plugin.callback;

import com.eldanex.gamesdk.entity.RemotePluginInfo;

import java.io.File;

/**
 *
 *        插件下载回调
 *
 */
public interface PluginResultListener {
    void onComplete(File file,RemotePluginInfo pluginInfo);

    void onFailure(int code,String msg);
}
