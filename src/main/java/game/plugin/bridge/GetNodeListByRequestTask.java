/*
 * Defers a node-list query described by a ResultCallbackWrapper; execute passes that object as the
 * only argument to the single-argument getNodeList on the service's plugin implementation.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.plugin.callback.ResultCallbackWrapper;
import app.task.PriorityTask;

public class GetNodeListByRequestTask extends PriorityTask {
    public final WLCGGameService service;
    public final ResultCallbackWrapper request;

    public GetNodeListByRequestTask(WLCGGameService service, String name,
                                    ResultCallbackWrapper request) {
        super(name, 0);
        this.service = service;
        this.request = request;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.getNodeList(request);
    }
}
