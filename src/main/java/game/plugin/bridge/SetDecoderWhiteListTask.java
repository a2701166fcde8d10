/*
 * Defers passing a white-list string to setPluginDecoderWhiteList on the service's plugin
 * implementation. Unlike most tasks here, the caller sets the priority through the constructor.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class SetDecoderWhiteListTask extends PriorityTask {
    public final WLCGGameService service;
    public final String whiteList;

    public SetDecoderWhiteListTask(WLCGGameService service, String name, int priority,
                                   String whiteList) {
        super(name, priority);
        this.service = service;
        this.whiteList = whiteList;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.setPluginDecoderWhiteList(whiteList);
    }
}
