/*
 * Defers setting two integer thresholds: execute passes lowThreshold and then highThreshold, in
 * that order, to setAVLagThreshold on the service's plugin implementation.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class SetAvLagThresholdTask extends PriorityTask {
    public final WLCGGameService service;
    public final int lowThreshold;
    public final int highThreshold;

    public SetAvLagThresholdTask(WLCGGameService service, String name, int lowThreshold,
                                 int highThreshold) {
        // Both values are stored as given, with no range or ordering check here.
        super(name, 0);
        this.service = service;
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.setAVLagThreshold(lowThreshold, highThreshold);
    }
}
