/*
 * Defers plugin initialisation: execute calls init with the stored app id, channel and token, plus
 * an application object fetched from mGamePlugin at execute time.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class InitPluginTask extends PriorityTask {
    public final WLCGGameService service;
    public final String appId;
    public final String channel;
    public final String token;

    public InitPluginTask(WLCGGameService service, String name, int priority, String appId,
                          String channel, String token) {
        super(name, priority);
        this.service = service;
        this.appId = appId;
        this.channel = channel;
        this.token = token;
    }

    @Override
    public void execute() {
        // The application goes in second, between appId and channel, which differs from the
        // constructor's order.
        service.mGamePluginImpl.init(appId, service.mGamePlugin.getApplication(),
                channel, token);
    }
}
