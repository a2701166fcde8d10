/*
 * Holds one flag for openDebug on the service's plugin implementation. Unlike the other flag tasks
 * here, the caller chooses the priority.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class OpenDebugTask extends PriorityTask {
    public final WLCGGameService service;
    public final boolean enabled;

    public OpenDebugTask(WLCGGameService service, String name, int priority, boolean enabled) {
        super(name, priority);
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.openDebug(enabled);
    }
}
