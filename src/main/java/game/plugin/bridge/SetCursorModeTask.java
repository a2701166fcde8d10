/*
 * Holds an integer cursor mode and forwards it unchanged to setCursorMode on the service's plugin
 * implementation when execute runs; the priority is fixed at 0.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class SetCursorModeTask extends PriorityTask {
    public final WLCGGameService service;
    public final int cursorMode;

    public SetCursorModeTask(WLCGGameService service, String name, int cursorMode) {
        super(name, 0);
        this.service = service;
        this.cursorMode = cursorMode;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.setCursorMode(cursorMode);
    }
}
