/*
 * Defers starting a game. The constructor captures the activity, the FrameLayout container, a
 * StartGameEntity and a GameListenerWrapper, and execute passes all four, in that order, to
 * startGame on the service's plugin implementation.
 */
package game.plugin.bridge;

import android.app.Activity;
import android.widget.FrameLayout;

import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.gamesdk.WLCGGameService;

import app.plugin.callback.GameListenerWrapper;
import app.task.PriorityTask;

public class StartGameTask extends PriorityTask {
    public final WLCGGameService service;
    public final Activity activity;
    public final FrameLayout container;
    public final StartGameEntity startEntity;
    public final GameListenerWrapper listener;

    public StartGameTask(WLCGGameService service, String name, Activity activity,
                         FrameLayout container, StartGameEntity startEntity,
                         GameListenerWrapper listener) {
        super(name, 0);
        this.service = service;
        this.activity = activity;
        this.container = container;
        this.startEntity = startEntity;
        this.listener = listener;
    }

    @Override
    public void execute() {
        // The task keeps strong references to the activity and container until it is executed or
        // dropped.
        service.mGamePluginImpl.startGame(activity, container, startEntity, listener);
    }
}
