/*
 * Holds an integer device type and, on execute, forwards it unchanged to setDeviceType on the
 * service's plugin implementation, with the priority fixed at 0.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class SetDeviceTypeTask extends PriorityTask {
    public final WLCGGameService service;
    public final int deviceType;

    public SetDeviceTypeTask(WLCGGameService service, String name, int deviceType) {
        super(name, 0);
        this.service = service;
        this.deviceType = deviceType;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.setDeviceType(deviceType);
    }
}
