/*
 * Defers the fullest node lookup. It stores a key, a MeasureSpeedConfigEnum, a refresh flag and a
 * listener, and execute forwards all four, in that order, to the four-argument getNode on the
 * service's plugin implementation.
 */
package game.plugin.bridge;

import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class GetNodeWithSpeedTask extends PriorityTask {
    public final WLCGGameService service;
    public final String nodeKey;
    public final MeasureSpeedConfigEnum speedConfig;
    public final boolean forceRefresh;
    public final ResutCallBackListener listener;

    public GetNodeWithSpeedTask(WLCGGameService service, String name, String nodeKey,
                                MeasureSpeedConfigEnum speedConfig, boolean forceRefresh,
                                ResutCallBackListener listener) {
        super(name, 0);
        this.service = service;
        this.nodeKey = nodeKey;
        this.speedConfig = speedConfig;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
    }

    @Override
    public void execute() {
        // mGamePluginImpl is looked up only when execute runs, so it has to be assigned by then or
        // this line throws.
        service.mGamePluginImpl.getNode(nodeKey, speedConfig, forceRefresh, listener);
    }
}
