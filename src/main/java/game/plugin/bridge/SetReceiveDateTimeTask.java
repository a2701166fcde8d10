/*
 * Defers a call to setReceiveDateTime. The call takes the stored int value together with the
 * application object read from mGamePlugin when execute runs, not when the task is built.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class SetReceiveDateTimeTask extends PriorityTask {
    public final WLCGGameService service;
    public final int dateTime;

    public SetReceiveDateTimeTask(WLCGGameService service, String name, int dateTime) {
        super(name, 0);
        this.service = service;
        this.dateTime = dateTime;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.setReceiveDateTime(
                service.mGamePlugin.getApplication(), dateTime);
    }
}
