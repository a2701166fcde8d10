package app.fenlalia;

import app.task.PriorityTask;

/**
 * Priority-0 task that, when run, sets the user id on the manager's crash-catch object.
 */
public class UserIdTask extends PriorityTask {
   public final FenlaLiaManager sdk;
   public final String userId;
    public UserIdTask(FenlaLiaManager sdk,String name, String userId){
        super(name,0);
        this.sdk=sdk;
        this.userId=userId;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(sdk).setUserId(userId);
    }
}
