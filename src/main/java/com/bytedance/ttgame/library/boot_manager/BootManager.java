/*
 * Single shared scheduler for boot tasks; every public method locks the instance. config() should
 * come before loadBootTasks(), because tasks get a SubModuleContext built from the config at load
 * time. Triggers may fire before or after loading: the fired bits accumulate in one mask, and each
 * load and each trigger rescans the pending list. A ready task leaves pending whether it runs, is
 * skipped for the sub process or throws. Only tasks whose doInit returned normally are kept for
 * onRelease.
 */
package com.bytedance.ttgame.library.boot_manager;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Runs the modules' boot tasks. loadBootTasks() creates the tasks named in TASKS (and their
 * subtasks) whose classes are on the class path; onTrigger(bit) records a start event and runs,
 * in order, every loaded task whose trigger bits have all fired and whose dependencies have run.
 * Each task runs once.
 */
public class BootManager {
    private static final String TAG = "BootManager";

    /** The modules' boot tasks, by class name; absent classes are skipped. */
    static final String[] TASKS = {
            "com.bytedance.ttgame.module.abtest.Task",
            "com.bytedance.ttgame.module.account.Task",
            "com.bytedance.ttgame.module.asr.Task",
            "com.bytedance.ttgame.module.cloudgame.Task",
            "com.bytedance.ttgame.module.deeplink.Task",
            "com.bytedance.ttgame.module.dynamic.Task",
            "com.bytedance.ttgame.module.gameinfo.Task",
            "com.bytedance.ttgame.module.gameprotect.Task",
            "com.bytedance.ttgame.module.godzilla.Task",
            "com.bytedance.ttgame.module.gpm.Task",
            "com.bytedance.ttgame.module.push.Task",
            "com.bytedance.ttgame.module.rating.Task",
            "com.bytedance.ttgame.module.rncore.Task",
            "com.bytedance.ttgame.module.share.Task",
            "com.bytedance.ttgame.module.thanos.Task",
            "com.bytedance.ttgame.module.upgrade.Task",
            "com.bytedance.ttgame.module.webview.Task",
    };

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile BootManager instance;

    private BootConfig config;
    private boolean settingFlag;
    private JSONArray rules;
    private String limitSubProcessName;
    /**
     * Bitwise OR of every trigger seen so far; bits are never cleared.
     */
    private int triggered;
    private final List<BootTask> pending = new ArrayList<>();
    private final List<BootTask> done = new ArrayList<>();
    /**
     * Holds both the class name and the getName() value of every task added. This is what makes a
     * second loadBootTasks() skip tasks already loaded and lets dependOns() use either form.
     */
    private final Set<String> loadedNames = new HashSet<>();
    /**
     * Filled for tasks that ran, failed or were skipped for the sub process, so dependents are
     * never held back by them.
     */
    private final Set<String> doneNames = new HashSet<>();

    public static BootManager getInstance() {
        if (instance == null) {
            synchronized (BootManager.class) {
                if (instance == null) {
                    instance = new BootManager();
                }
            }
        }
        return instance;
    }

    /** settingFlag and rules are the remote "gsdk_module_init" settings. */
    public synchronized void config(BootConfig config, boolean settingFlag, JSONArray rules) {
        this.config = config;
        this.settingFlag = settingFlag;
        this.rules = rules;
    }

    public synchronized void loadBootTasks() {
        // Without a prior config(), tasks get a context whose app context and SDK config are both
        // null.
        SubModuleContext context = new SubModuleContext(config == null ? null : config.context,
                config == null ? null : config.sdkConfig);
        for (String name : TASKS) {
            if (loadedNames.contains(name)) {
                continue;
            }
            try {
                Class<?> taskClass = Class.forName(name);
                // Each task class needs a public constructor taking exactly a SubModuleContext; a
                // class without one ends in the Throwable branch and is logged, not loaded.
                add((BootTask) taskClass.getConstructor(SubModuleContext.class).newInstance(context));
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                Log.d(TAG, "no boot task " + name);
            } catch (Throwable t) {
                Log.e(TAG, "cannot create boot task " + name, t);
            }
        }
        // Immediately runs any loaded task whose triggers have already fired, for example when
        // onTrigger(1) came before loading.
        runReady();
    }

    /** Adds task and its subtasks to the tasks waiting for their triggers. */
    void add(BootTask task) {
        pending.add(task);
        loadedNames.add(task.getClass().getName());
        // The recursion adds subtasks right after their parent, so in pending order a parent
        // precedes its subtasks.
        loadedNames.add(task.getName());
        for (BootTask sub : task.subTasks()) {
            add(sub);
        }
    }

    /** In this sub process only tasks listing name in subProcessOns() run. */
    public synchronized void setLimitSubProcessName(String name) {
        limitSubProcessName = name;
    }

    public synchronized void onTrigger(int trigger) {
        // OR keeps earlier bits, so onTrigger(1) then onTrigger(4) leaves triggered = 5. Firing a
        // bit twice changes nothing except causing another rescan.
        triggered |= trigger;
        runReady();
    }

    public synchronized void onRelease() {
        // Only tasks whose doInit returned normally are here; each failure to release is logged,
        // and the remaining tasks are still released.
        for (BootTask task : done) {
            try {
                task.release();
            } catch (Throwable t) {
                Log.e(TAG, "release failed: " + task.getName(), t);
            }
        }
    }

    private void runReady() {
        boolean progress = true;
        while (progress) {
            progress = false;
            for (Iterator<BootTask> it = pending.iterator(); it.hasNext(); ) {
                BootTask task = it.next();
                int trigger = task.triggerOn();
                // A task is ready when all its trigger bits are set and no loaded dependency is
                // still pending. With triggered = 5, triggerOn 5 passes (5 & 5 = 5) while
                // triggerOn 2 waits (5 & 2 = 0); a triggerOn of 0 is always satisfied.
                if ((triggered & trigger) != trigger || !dependenciesDone(task)) {
                    continue;
                }
                // Removed before running, so a task whose doInit throws is not retried on a later
                // trigger.
                it.remove();
                // Skipped tasks are still marked done below, so their dependents do not wait
                // forever.
                if (limitSubProcessName == null || task.subProcessOns().contains(limitSubProcessName)) {
                    run(task, trigger);
                }
                doneNames.add(task.getClass().getName());
                doneNames.add(task.getName());
                progress = true;
                // Restarts the scan from the head after each task, so list order decides which of
                // several ready tasks goes first. A task unblocked by a later one is found on the
                // next pass, and the loop ends after a pass that runs nothing.
                break;
            }
        }
    }

    private boolean dependenciesDone(BootTask task) {
        for (String dependency : task.dependOns()) {
            // A dependency that was never loaded is ignored, so naming a task whose module is
            // absent does not block.
            if (loadedNames.contains(dependency) && !doneNames.contains(dependency)) {
                return false;
            }
        }
        return true;
    }

    private void run(BootTask task, int trigger) {
        long start = SystemClock.uptimeMillis();
        try {
            task.doInit();
            // Reached only when doInit returns, so failed tasks are never released.
            done.add(task);
        } catch (Throwable t) {
            Log.e(TAG, "boot task failed: " + task.getName(), t);
        }
        // The monitor hears about failed tasks too, with the time elapsed up to the throw.
        if (config != null && config.taskMonitor != null) {
            config.taskMonitor.onTaskFinished(task.getName(), SystemClock.uptimeMillis() - start, task.runOn(), trigger);
        }
    }
}
