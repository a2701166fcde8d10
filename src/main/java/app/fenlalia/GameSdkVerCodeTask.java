/*
 * Hands the version code given at construction to the crash catcher that
 * FenlaLiaManager.getCrashCatch returns for its manager; the name and 0 go to PriorityTask.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class GameSdkVerCodeTask extends PriorityTask {

    private final FenlaLiaManager manager;

    private final String gameSdkVerCode;

    public GameSdkVerCodeTask(FenlaLiaManager manager, String name, String gameSdkVerCode) {
        super(name, 0);
        this.manager = manager;
        this.gameSdkVerCode = gameSdkVerCode;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(manager).setGameSdkVerCode(gameSdkVerCode);
    }

}
