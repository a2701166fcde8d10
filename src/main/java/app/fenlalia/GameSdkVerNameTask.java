/*
 * Deferred task with a fixed priority of 0 that passes a game SDK version name to the manager's
 * crash-catch object when the pending tasks run.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class GameSdkVerNameTask extends PriorityTask {

    private final FenlaLiaManager manager;

    private final String gameSdkVerName;

    public GameSdkVerNameTask(FenlaLiaManager manager, String name, String gameSdkVerName) {
        super(name, 0);
        this.manager = manager;
        this.gameSdkVerName = gameSdkVerName;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(manager).setGameSdkVerName(gameSdkVerName);
    }

}
