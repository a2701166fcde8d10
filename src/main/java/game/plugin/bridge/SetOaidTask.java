/*
 * Holds one string and, when executed, passes it to setOAID on the service's plugin
 * implementation; the task priority is always 0.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class SetOaidTask extends PriorityTask {
    public final WLCGGameService service;
    public final String oaid;

    public SetOaidTask(WLCGGameService service, String name, String oaid) {
        super(name, 0);
        this.service = service;
        this.oaid = oaid;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.setOAID(oaid);
    }
}
