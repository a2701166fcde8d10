/*
 * Defers a node lookup with no key: execute calls the listener-only getNode overload, while
 * GetNodeByIdTask and GetNodeWithSpeedTask call overloads that take a key.
 */
package game.plugin.bridge;

import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class GetNodeTask extends PriorityTask {
    public final WLCGGameService service;
    public final ResutCallBackListener listener;

    public GetNodeTask(WLCGGameService service, String name,
                       ResutCallBackListener listener) {
        super(name, 0);
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.getNode(listener);
    }
}
