/*
 * Task that, when run, passes the debug-mode flag to the manager's crash-catch object; the caller
 * picks its priority, unlike the fixed-0 tasks.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class DebugModeTask extends PriorityTask {
    public final FenlaLiaManager sdk;
    public final boolean debugMode;
    public DebugModeTask(FenlaLiaManager sdk,String name, int priority,boolean debugMode){
        super(name,priority);
        this.sdk=sdk;
        this.debugMode=debugMode;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(sdk).setDebugMode(debugMode);
    }
}
