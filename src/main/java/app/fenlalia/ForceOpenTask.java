/*
 * Task that, when run, passes the force-open flag to the manager's crash-catch object; the caller
 * chooses its priority, unlike the fixed-0 tasks.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class ForceOpenTask extends PriorityTask {
    public final FenlaLiaManager sdk;
    public final boolean forceOpen;
    public ForceOpenTask(FenlaLiaManager sdk,String name, int priority,boolean forceOpen){
        super(name,priority);
        this.sdk=sdk;
        this.forceOpen=forceOpen;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(sdk).setForceOpen(forceOpen);
    }
}
