/*
 * Holds a configuration string and, when executed, hands it unchanged to setCameraEncodeConfig on
 * the service's plugin implementation, at the fixed priority 0.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class SetCameraEncodeConfigTask extends PriorityTask {
    public final WLCGGameService service;
    public final String config;

    public SetCameraEncodeConfigTask(WLCGGameService service, String name, String config) {
        super(name, 0);
        this.service = service;
        this.config = config;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.setCameraEncodeConfig(config);
    }
}
