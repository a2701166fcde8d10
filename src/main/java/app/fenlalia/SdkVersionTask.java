/*
 * Priority-0 task that, when run, sets the game SDK version code on the manager's crash-catch
 * object.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class SdkVersionTask extends PriorityTask {
    public final FenlaLiaManager sdk;
    public final String gameSdkVerCode;
    public SdkVersionTask(FenlaLiaManager sdk,String name,String gameSdkVerCode){
        super(name,0);
        this.sdk=sdk;
        this.gameSdkVerCode=gameSdkVerCode;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(sdk).setGameSdkVerCode(gameSdkVerCode);
    }
}
