/*
 * Priority-0 task that, when run, passes the cache-crash-file flag to the object
 * FenlaLiaManager.getCrashCatch returns for the stored manager.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class CacheCrashTask extends PriorityTask {
   public final FenlaLiaManager sdk;
   public final boolean cacheCrashFile;
    public CacheCrashTask(FenlaLiaManager sdk,String name, boolean cacheCrashFile){
        super(name,0);
        this.sdk=sdk;
        this.cacheCrashFile=cacheCrashFile;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(sdk).setCacheCrashFile(cacheCrashFile);
    }
}
