package com.bytedance.ttgame.library.boot_manager;

import java.util.Collections;
import java.util.List;

/**
 * One step of the SDK's start, run by BootManager once every bit of triggerOn() has been
 * triggered and the tasks named in dependOns() (by class name or getName()) have run.
 * Subtasks are loaded with their parent. In a trimmed sub process only tasks that list its name
 * in subProcessOns() run.
 */
public abstract class BootTask {
    /** The context of the tasks created last; every task of a process shares the same one. */
    protected static SubModuleContext moduleContext;

    public BootTask(SubModuleContext context) {
        moduleContext = context;
    }

    public abstract void init();

    /** Runs the task now. */
    public void doInit() {
        init();
    }

    /** The trigger bits that must all have fired: 1 SDK init (the default), 2 did ready, 4 main
     * activity, 8 attach done, 16 did and iid ready, 32 before modules init. */
    protected int triggerOn() {
        return 1;
    }

    /** 0: on the thread that fires the trigger. */
    public int runOn() {
        return 0;
    }

    protected String getName() {
        return getClass().getName();
    }

    protected List<BootTask> subTasks() {
        return Collections.emptyList();
    }

    protected List<String> subProcessOns() {
        return Collections.emptyList();
    }

    protected List<String> dependOns() {
        return Collections.emptyList();
    }

    /** Called by BootManager.onRelease for a task that has run. */
    public void release() {
    }
}
