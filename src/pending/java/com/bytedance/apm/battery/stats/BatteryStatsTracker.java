/*
 * Base for scene-labelled battery trackers that follow foreground state. The constructor snapshots
 * the global enable flag and the current foreground state, and after that onStart and onStop flip
 * the flag. flush queues the current state to the shared executor, where the subclass's
 * onStateChanged runs. Subclasses emit measured spans through recordDuration.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.ApmConfig;
import com.bytedance.apm.battery.internal.BatteryEventDispatcher;
import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.entity.BatteryStatsEntry;
import com.bytedance.apm.thread.ApmExecutor;

public abstract class BatteryStatsTracker implements BatteryStatsListener {

    private boolean enabled;
    boolean foreground;
    private String scene;

    BatteryStatsTracker(String scene) {
        this.scene = scene;
        this.enabled = ApmConfig.isEnabled();
        this.foreground = ActivityLifeObserver.getInstance().isForeground();
    }

    protected boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onStart() {
        foreground = true;
    }

    @Override
    public void onStop() {
        foreground = false;
    }

    @Override
    public void flush() {
        dispatchState(foreground);
    }

    /**
     * The state is copied into the task when it is queued, so a later onStart or onStop does not
     * change what onStateChanged receives.
     */
    void dispatchState(final boolean state) {
        ApmExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                onStateChanged(state);
            }
        });
    }

    void recordDuration(boolean state, long duration) {
        long time = System.currentTimeMillis();
        BatteryStatsEntry entry = new BatteryStatsEntry(state, time, scene, duration);
        BatteryEventDispatcher.getInstance().dispatch(entry);
    }

    protected abstract void onStateChanged(boolean state);
}
