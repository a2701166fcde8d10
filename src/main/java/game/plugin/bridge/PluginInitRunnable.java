/*
 * Runs the service's start-up calls in a fixed order: initPluginInfo, then initWorkmanager, then
 * logging init with the tenant key, then checkPluginVersion with the caller's listener, and last
 * initCatchFenlaLia.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;

public class PluginInitRunnable implements Runnable {
    public final WLCGGameService service;
    public final WLPluginInstallListener listener;

    public PluginInitRunnable(WLCGGameService service, WLPluginInstallListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void run() {
        service.mGamePluginManager.initPluginInfo(service.mHostApplication);
        service.initWorkmanager();
        service.mLogPluginManager.init(service.mHostApplication, service.getTenantKey(), false);
        // This is the only place the listener is used; the runnable itself reports nothing to it.
        service.checkPluginVersion(listener);
        service.initCatchFenlaLia();
    }
}
