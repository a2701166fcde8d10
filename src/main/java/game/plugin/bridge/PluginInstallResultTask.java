/*
 * Delivers an install result to the listener held by a PluginInstallListenerWrapper. It does
 * nothing when that listener is null, and it logs any exception the listener throws, with the
 * result's installResultCode, instead of rethrowing it.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;

import app.util.LogBuilder;

public class PluginInstallResultTask implements Runnable {
    public final PluginInstallListenerWrapper owner;
    public final WLPluginInstallResult result;

    public PluginInstallResultTask(PluginInstallListenerWrapper owner,
                                   WLPluginInstallResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Catching here keeps a listener error from escaping run on the thread that executes this
        // task.
        try {
            if (owner.listener != null) {
                owner.listener.installPluginResult(result);
            }
        } catch (Exception e) {
            String tag = WLCGGameService.TAG;
            LogBuilder.logError(e,
                    LogBuilder.newBuilder("installResultCode=").append(result.installResultCode)
                            .append(" and installPluginResult has exception\uff1a"), tag);
        }
    }
}
