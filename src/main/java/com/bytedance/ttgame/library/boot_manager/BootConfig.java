/*
 * Immutable settings for BootManager: executors, the application context and SDK config that tasks
 * receive through SubModuleContext, a downgrade flag and an optional task monitor. Builder starts
 * every field as null or false, and build() copies the fields without checks, so any setter that
 * is not called leaves its field null or false.
 */
package com.bytedance.ttgame.library.boot_manager;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

import java.util.concurrent.Executor;

/**
 * BootManager's settings, made with Builder.
 */
public class BootConfig {
    /** Told of each task that has run. */
    public interface TaskMonitor {
        /**
         * BootManager calls this after each task it runs, including one whose doInit threw.
         * costMillis is the uptime that elapsed around doInit, runOn is the task's runOn(), and
         * triggerOn is the task's own trigger mask, not the bits fired so far.
         */
        void onTaskFinished(String name, long costMillis, int runOn, int triggerOn);
    }

    public final Executor mainExecutor;
    public final Executor serialExecutor;
    public final Executor idleExecutor;
    public final Context context;
    public final SdkConfig sdkConfig;
    public final boolean downgrade;
    /**
     * May be null; BootManager then reports nothing.
     */
    public final TaskMonitor taskMonitor;

    private BootConfig(Builder builder) {
        mainExecutor = builder.mainExecutor;
        serialExecutor = builder.serialExecutor;
        idleExecutor = builder.idleExecutor;
        context = builder.context;
        sdkConfig = builder.sdkConfig;
        downgrade = builder.downgrade;
        taskMonitor = builder.taskMonitor;
    }

    public static class Builder {
        private Executor mainExecutor;
        private Executor serialExecutor;
        private Executor idleExecutor;
        private Context context;
        private SdkConfig sdkConfig;
        private boolean downgrade;
        private TaskMonitor taskMonitor;

        public Builder mainExecutor(Executor executor) {
            mainExecutor = executor;
            return this;
        }

        public Builder serialExecutor(Executor executor) {
            serialExecutor = executor;
            return this;
        }

        public Builder idleExecutor(Executor executor) {
            idleExecutor = executor;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder sdkConfig(SdkConfig sdkConfig) {
            this.sdkConfig = sdkConfig;
            return this;
        }

        public Builder downgrade(boolean downgrade) {
            this.downgrade = downgrade;
            return this;
        }

        public Builder setTaskMonitorImpl(TaskMonitor monitor) {
            taskMonitor = monitor;
            return this;
        }

        /**
         * Each setter returns the same Builder, and calling a setter twice keeps the last value.
         */
        public BootConfig build() {
            return new BootConfig(this);
        }
    }
}
