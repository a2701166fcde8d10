/*
 * Drives BootManager with hand-made tasks whose trigger is a bit mask. A task runs only once every
 * bit of its mask has been fired through onTrigger, only after the tasks it names as dependencies,
 * and only once. Each task's init, or the task monitor for tasks loaded from the task list,
 * appends the task name to the shared ran list, whose order the tests assert. A third case limits
 * the manager to one sub-process name.
 */
package com.bytedance.ttgame.library.boot_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.core.SdkConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootManagerTest {
    /**
     * JUnit makes a new test object for each test method, so every test starts with an empty list.
     */
    private final List<String> ran = new ArrayList<>();

    /**
     * A task whose name, trigger mask, dependencies and process list are fixed at construction.
     * Its SubModuleContext holds two nulls because init only records the name.
     */
    private class Step extends BootTask {
        private final String name;
        private final int trigger;
        private final List<String> dependOns;
        private final List<String> processes;

        Step(String name, int trigger, List<String> dependOns, List<String> processes) {
            super(new SubModuleContext(null, null));
            this.name = name;
            this.trigger = trigger;
            this.dependOns = dependOns;
            this.processes = processes;
        }

        @Override
        public void init() {
            ran.add(name);
        }

        @Override
        protected int triggerOn() {
            return trigger;
        }

        @Override
        protected String getName() {
            return name;
        }

        @Override
        protected List<String> dependOns() {
            return dependOns;
        }

        @Override
        protected List<String> subProcessOns() {
            return processes;
        }
    }

    /**
     * A manager with a default BootConfig and an empty JSON task array, enough for tasks added by
     * hand with add.
     */
    private BootManager manager() {
        BootManager manager = new BootManager();
        manager.config(new BootConfig.Builder().build(), false, new JSONArray());
        return manager;
    }

    @Test
    public void treeTaskLoadedFromTheListRunsAtItsTriggerAndNotBefore() {
        BootManager manager = new BootManager();
        // The monitor records the name of each task it reports, so a loaded task whose init is not
        // a Step still appears in ran.
        manager.config(new BootConfig.Builder()
                .context(RuntimeEnvironment.getApplication())
                .sdkConfig(new SdkConfig())
                .setTaskMonitorImpl((name, cost, runOn, trigger) -> ran.add(name))
                .build(), false, new JSONArray());
        manager.loadBootTasks();
        String accountTask = "com.bytedance.ttgame.module.account.Task";

        // Firing bit 8 must not start the account task, while firing bit 1 must start it.
        manager.onTrigger(8);
        assertFalse(ran.contains(accountTask));
        manager.onTrigger(1);
        assertTrue(ran.contains(accountTask));
    }

    @Test
    public void taskRunsOnceAllItsTriggerBitsFiredAndAfterItsDependency() {
        BootManager manager = manager();
        // Trigger 20 is 16 | 4, so "push start" needs both bits and also waits for "push", which
        // needs bit 8. It is added before its dependency, so the run order has to come from
        // dependOns and not from insertion order.
        manager.add(new Step("push start", 20, Collections.singletonList("push"), Collections.<String>emptyList()));
        manager.add(new Step("push", 8, Collections.<String>emptyList(), Collections.<String>emptyList()));

        // After 16 the mask is only half complete. After 4 it is complete, but "push" has not run
        // yet. Only after 8 do "push" and then "push start" run.
        manager.onTrigger(16);
        assertEquals(Collections.emptyList(), ran);
        manager.onTrigger(4);
        assertEquals(Collections.emptyList(), ran);
        manager.onTrigger(8);
        assertEquals(java.util.Arrays.asList("push", "push start"), ran);
        // Firing bit 8 a second time runs nothing, because each task runs once.
        manager.onTrigger(8);
        assertEquals(2, ran.size());
    }

    @Test
    public void trimmedSubProcessRunsOnlyTasksListingIt() {
        BootManager manager = manager();
        // Only tasks whose subProcessOns lists "push" run. "push too" depends on "main only",
        // which is skipped in that process, yet it still runs, so a dependency outside the process
        // does not block it.
        manager.setLimitSubProcessName("push");
        manager.add(new Step("main only", 1, Collections.<String>emptyList(), Collections.<String>emptyList()));
        manager.add(new Step("push too", 1, Collections.singletonList("main only"), Collections.singletonList("push")));

        manager.onTrigger(1);
        assertEquals(Collections.singletonList("push too"), ran);
    }
}
