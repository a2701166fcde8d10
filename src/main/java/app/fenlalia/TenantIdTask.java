/*
 * Task that, when run, sets the tenant id on the manager's crash-catch object; the caller chooses
 * its priority.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class TenantIdTask extends PriorityTask {
    public final FenlaLiaManager sdk;
    public final String tenantId;
    public TenantIdTask(FenlaLiaManager sdk,String name, int priority,String tenantId){
        super(name,priority);
        this.sdk=sdk;
        this.tenantId=tenantId;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(sdk).setTenantId(tenantId);
    }
}
