/*
 * Runnable that, when run, calls initPlugin on the stored manager with the stored install
 * listener, so plugin install runs on whatever thread executes it.
 */
package app.fenlalia;

import com.eldanex.gamesdk.listener.WLPluginInstallListener;

public class InstallPluginTask implements Runnable {
    public final FenlaLiaManager sdk;
    public final WLPluginInstallListener listener;
    public InstallPluginTask(FenlaLiaManager sdk, WLPluginInstallListener listener){
        this.sdk=sdk;
        this.listener=listener;
    }
    @Override
    public void run() {
        sdk.initPlugin(listener);
    }
}
