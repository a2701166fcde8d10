/*
 * Priority-0 task that, when run, sets the given time as the first game screen time on the
 * manager's crash-catch object.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class FirstScreenTimeTask extends PriorityTask {
   public final FenlaLiaManager sdk;
   public final long time;
    public FirstScreenTimeTask(FenlaLiaManager sdk,String name, long time){
        super(name,0);
        this.sdk=sdk;
        this.time=time;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(sdk).setFirstGameScreenTime(time);
    }
}
