/*
 * Defers a node lookup by key. The key and a result listener are kept until execute, which calls
 * getNode(nodeKey, listener) on the service's plugin implementation.
 */
package game.plugin.bridge;

import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class GetNodeByIdTask extends PriorityTask {
    public final WLCGGameService service;
    public final String nodeKey;
    public final ResutCallBackListener listener;

    public GetNodeByIdTask(WLCGGameService service, String name, String nodeKey,
                           ResutCallBackListener listener) {
        super(name, 0);
        this.service = service;
        this.nodeKey = nodeKey;
        this.listener = listener;
    }

    @Override
    public void execute() {
        // mGamePluginImpl is read when execute runs, not when the task is constructed.
        service.mGamePluginImpl.getNode(nodeKey, listener);
    }
}
