/*
 * Deferred task that passes a container SDK version code to the manager's crash-catch object. Its
 * place among pending tasks comes from the priority given to the constructor.
 */
package app.fenlalia;

import app.task.PriorityTask;

public class ContainerSdkVerCodeTask extends PriorityTask {

    private final FenlaLiaManager manager;

    private final String containerSdkVerCode;

    public ContainerSdkVerCodeTask(FenlaLiaManager manager, String name, int priority, String containerSdkVerCode) {
        super(name, priority);
        this.manager = manager;
        this.containerSdkVerCode = containerSdkVerCode;
    }

    @Override
    public void execute() {
        // There is no null check on crashCatch, so this must run only after a successful install
        // has set it.
        FenlaLiaManager.getCrashCatch(manager).setContainerSdkVerCode(containerSdkVerCode);
    }

}
