/*
 * Priority-0 task that, when run, sets the given record id on the manager's crash-catch object.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class RecordIdTask extends PriorityTask {
    public final FenlaLiaManager sdk;
    public final String recordId;
    public RecordIdTask(FenlaLiaManager sdk,String name, String recordId){
        super(name,0);
        this.sdk=sdk;
        this.recordId=recordId;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(sdk).setRecordId(recordId);
    }
}
