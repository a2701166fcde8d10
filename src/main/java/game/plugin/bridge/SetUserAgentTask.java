/*
 * Holds a user-agent string and, on execute, forwards it unchanged to setUA on the service's
 * plugin implementation, at the fixed priority 0.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class SetUserAgentTask extends PriorityTask {
    public final WLCGGameService service;
    public final String userAgent;

    public SetUserAgentTask(WLCGGameService service, String name, String userAgent) {
        super(name, 0);
        this.service = service;
        this.userAgent = userAgent;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.setUA(userAgent);
    }
}
