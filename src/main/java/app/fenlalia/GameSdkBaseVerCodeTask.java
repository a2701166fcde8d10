/*
 * Deferred task that passes a game SDK base version code to the manager's crash-catch object. Its
 * priority is fixed at 0 rather than supplied by the caller.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class GameSdkBaseVerCodeTask extends PriorityTask {

    private final FenlaLiaManager manager;

    private final String gameSdkBaseVerCode;

    public GameSdkBaseVerCodeTask(FenlaLiaManager manager, String name, String gameSdkBaseVerCode) {
        super(name, 0);
        this.manager = manager;
        this.gameSdkBaseVerCode = gameSdkBaseVerCode;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(manager).setGameSdkBaseVerCode(gameSdkBaseVerCode);
    }

}
