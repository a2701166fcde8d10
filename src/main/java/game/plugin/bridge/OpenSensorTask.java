/*
 * Holds one flag for openSensor on the service's plugin implementation and forwards it unchanged
 * when execute runs; the priority is fixed at 0.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class OpenSensorTask extends PriorityTask {
    public final WLCGGameService service;
    public final boolean enabled;

    public OpenSensorTask(WLCGGameService service, String name, boolean enabled) {
        super(name, 0);
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.openSensor(enabled);
    }
}
