/*
 * Runnable that starts plugin initialization on the stored manager with no install listener; the
 * cast picks the listener overload for the null.
 */
package app.fenlalia;

import com.eldanex.gamesdk.listener.WLPluginInstallListener;

public class PreloadPluginTask implements Runnable {
    public final GamePluginManager manager;
    public PreloadPluginTask(GamePluginManager manager){
        this.manager=manager;
    }
    @Override
    public void run() {
        manager.initPlugin((WLPluginInstallListener) null);
    }
}
