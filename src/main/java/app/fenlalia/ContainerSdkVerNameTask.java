/*
 * Deferred task that passes a container SDK version name to the manager's crash-catch object. Its
 * place among pending tasks comes from the priority given to the constructor.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class ContainerSdkVerNameTask extends PriorityTask {

    private final FenlaLiaManager manager;

    private final String containerSdkVerName;

    public ContainerSdkVerNameTask(FenlaLiaManager manager, String name, int priority, String containerSdkVerName) {
        super(name, priority);
        this.manager = manager;
        this.containerSdkVerName = containerSdkVerName;
    }

    @Override
    public void execute() {
        // There is no null check on crashCatch, so this must run only once a successful install
        // has assigned it.
        FenlaLiaManager.getCrashCatch(manager).setContainerSdkVerName(containerSdkVerName);
    }

}
