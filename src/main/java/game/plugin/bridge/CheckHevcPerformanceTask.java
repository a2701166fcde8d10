/*
 * Defers a performance check to the game plugin: the constructor captures an activity, a refresh
 * flag and a listener, and execute later passes all three unchanged to checkHevcPlayPerformance on
 * the service's mGamePluginImpl.
 */
package game.plugin.bridge;

import android.app.Activity;

import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class CheckHevcPerformanceTask extends PriorityTask {
    public final WLCGGameService service;
    public final Activity activity;
    public final boolean forceRefresh;
    public final CheckPlayPerformanceListener listener;

    public CheckHevcPerformanceTask(WLCGGameService service, String name, Activity activity,
                                    boolean forceRefresh, CheckPlayPerformanceListener listener) {
        // The priority is fixed at 0, and only the name comes from the caller.
        super(name, 0);
        this.service = service;
        this.activity = activity;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.checkHevcPlayPerformance(activity, forceRefresh, listener);
    }
}
