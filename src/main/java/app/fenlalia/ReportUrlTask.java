/*
 * Task that, when run, sets the report URL domain on the manager's crash-catch object; the caller
 * chooses its priority, unlike the fixed-0 tasks.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class ReportUrlTask extends PriorityTask {
    public final FenlaLiaManager sdk;
    public final String reportUrlDomain;
    public ReportUrlTask(FenlaLiaManager sdk,String name, int priority, String reportUrlDomain){
        super(name,priority);
        this.sdk=sdk;
        this.reportUrlDomain=reportUrlDomain;
    }

    @Override
    public void execute() {
        FenlaLiaManager.getCrashCatch(sdk).setReportUrlDomain(reportUrlDomain);
    }
}
