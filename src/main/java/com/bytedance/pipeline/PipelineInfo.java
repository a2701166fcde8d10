package com.bytedance.pipeline;

import java.util.Map;

/**
 * Where a pipeline run comes from (the caller's task id, for reports), and who hears the
 * check-update settings the server sends back during the run.
 */
public class PipelineInfo implements Callback<Map<String, Object>>, CheckUpdateCallback {
    private final int taskId;
    private final CheckUpdateCallback configListener;

    public PipelineInfo(int taskId) {
        this(taskId, null);
    }

    public PipelineInfo(int taskId, CheckUpdateCallback configListener) {
        this.taskId = taskId;
        this.configListener = configListener;
    }

    public int getTaskId() {
        return taskId;
    }

    @Override
    public void call(Map<String, Object> value) {
        onCheckUpdate(value);
    }

    @Override
    public void onCheckUpdate(Map<String, Object> checkUpdateConfig) {
        if (configListener != null) {
            configListener.onCheckUpdate(checkUpdateConfig);
        }
    }
}
