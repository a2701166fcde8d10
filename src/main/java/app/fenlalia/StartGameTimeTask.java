/*
 * Priority-0 task that, when run, sets the game start time on the manager's crash-catch object.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class StartGameTimeTask extends PriorityTask {
    public final FenlaLiaManager sdk;
    public final long startGameTime;
    public StartGameTimeTask(FenlaLiaManager sdk,String name, long startGameTime){
        super(name,0);
        this.sdk=sdk;
        this.startGameTime=startGameTime;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(sdk).setStartGameTime(startGameTime);
    }
}
