/*
 * Defers a node-list query keyed by a string. Execute calls the two-argument getNodeList(nodeKey,
 * listener), whereas GetNodeListByRequestTask passes one wrapper object instead.
 */
package game.plugin.bridge;

import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class GetNodeListTask extends PriorityTask {
    public final WLCGGameService service;
    public final String nodeKey;
    public final ResutCallBackListener listener;

    public GetNodeListTask(WLCGGameService service, String name, String nodeKey,
                           ResutCallBackListener listener) {
        super(name, 0);
        this.service = service;
        this.nodeKey = nodeKey;
        this.listener = listener;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.getNodeList(nodeKey, listener);
    }
}
