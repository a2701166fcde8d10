/*
 * Defers an arbitrary plugin call, named by a GenericMethodEnum and given one string argument;
 * execute forwards both to genericMethod on the service's plugin implementation.
 */
package game.plugin.bridge;

import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class GenericMethodTask extends PriorityTask {
    public final WLCGGameService service;
    public final GenericMethodEnum method;
    public final String argument;

    public GenericMethodTask(WLCGGameService service, String name, int priority,
                             GenericMethodEnum method, String argument) {
        // Unlike most sibling tasks, the caller supplies the priority here instead of it being
        // fixed at 0.
        super(name, priority);
        this.service = service;
        this.method = method;
        this.argument = argument;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.genericMethod(method, argument);
    }
}
