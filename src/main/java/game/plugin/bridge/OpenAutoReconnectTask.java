/*
 * Holds one flag and, on execute, passes it to openAutoReconnectServer on the service's plugin
 * implementation; the priority is fixed at 0.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class OpenAutoReconnectTask extends PriorityTask {
    public final WLCGGameService service;
    public final boolean enabled;

    public OpenAutoReconnectTask(WLCGGameService service, String name, boolean enabled) {
        super(name, 0);
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.openAutoReconnectServer(enabled);
    }
}
