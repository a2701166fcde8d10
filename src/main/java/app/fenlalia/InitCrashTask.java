/*
 * Deferred task that initializes the crash-catch object with the installed plugin's Application.
 * Both plugin and crashCatch must already be set when the pending tasks run.
 */
package app.fenlalia;

import android.app.Application;

import app.task.PriorityTask;

public class InitCrashTask extends PriorityTask {

    private final FenlaLiaManager manager;

    public InitCrashTask(FenlaLiaManager manager, String name, int priority) {
        super(name, priority);
        this.manager = manager;
    }

    @Override
    public void execute() {

        Application application = FenlaLiaManager.getPlugin(manager).getApplication();

        FenlaLiaManager.getCrashCatch(manager).init(application);

    }

}
