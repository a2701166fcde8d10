/*
 * Runs the cool-down phase of CPU exception detection: once started, it queues a timed task on the
 * light-weight scheduler, and when that task runs it calls finishCoolDown on the shared
 * CpuDetector. The wait is 2 minutes in the foreground and 20 minutes in the background. stop
 * removes the task that start queued, and getState reports DetectState.COOL_DOWN.
 */
package com.bytedance.apm6.cpu.exception.normal;

import com.bytedance.apm6.cpu.config.CpuExceptionConfig;
import com.bytedance.apm6.cpu.exception.AbstractCpuDetector;
import com.bytedance.apm6.cpu.exception.CpuDetector;
import com.bytedance.apm6.cpu.exception.DetectState;
import com.bytedance.apm6.util.timetask.TaskScheduler;
import com.bytedance.apm6.util.timetask.TaskType;
import com.bytedance.apm6.util.timetask.TimeTask;

public class CoolDownDetector extends AbstractCpuDetector {

    private static final long FOREGROUND_DELAY = 120000L; // 2min
    private static final long BACKGROUND_DELAY = 1200000L; // 20min

    /**
     * Set by start and by setEnabled; a change only affects the delay of a task built after it,
     * plus the log text.
     */
    private volatile boolean inBackground = false;
    private TimeTask coolDownTask;
    private final CpuDetector coolDownTarget;

    public CoolDownDetector(CpuDetector detector) {
        super(detector);
        coolDownTarget = detector;

        // The delay is read at construction, while inBackground is false; start rebuilds the task
        // with the delay that matches the current state.
        coolDownTask = new TimeTask(getCoolDownDelay(), 0L) {
            @Override
            public void run() {
                log("cool down task run, is back?: " + inBackground);
                detector.finishCoolDown();
            }
        };
    }

    /**
     * For example, when start is called with inForeground false, this returns 1200000 ms (20
     * minutes).
     */
    private long getCoolDownDelay() {
        return inBackground ? BACKGROUND_DELAY : FOREGROUND_DELAY;
    }

    @Override
    public void start(CpuExceptionConfig config, boolean inForeground) {
        super.start(config, inForeground);
        // This must be set before the task is built, so that getCoolDownDelay picks the delay for
        // the current state rather than the one from construction.
        this.inBackground = !inForeground;
        // A new task replaces the field on each start, so the later stop removes the same instance
        // that was queued here.
        coolDownTask = new TimeTask(getCoolDownDelay(), 0L) {
            @Override
            public void run() {
                log("cool down task run, is back?: " + inBackground);
                coolDownTarget.finishCoolDown();
            }
        };

        TaskScheduler
                .get(TaskType.LIGHT_WEIGHT)
                .addTask(coolDownTask);
    }

    @Override
    public void stop() {
        super.stop();
        TaskScheduler.get(TaskType.LIGHT_WEIGHT)
                .removeTask(coolDownTask);
    }

    @Override
    public void setEnabled(boolean inBackground) {
        super.setEnabled(inBackground);

        // This only records the state: the task already queued keeps the delay it was built with,
        // and nothing is rescheduled.
        this.inBackground = inBackground;
    }

    @Override
    public DetectState getState() {
        return DetectState.COOL_DOWN;
    }
}
