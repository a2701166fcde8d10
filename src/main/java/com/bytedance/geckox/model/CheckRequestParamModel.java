package com.bytedance.geckox.model;

import java.util.List;
import java.util.Map;

/** What one access key asks for in a parameter-driven check: its channels and custom values. */
public class CheckRequestParamModel {
    private final List<CheckRequestBodyModel.TargetChannel> targetChannels;
    private final Map<String, Object> custom;

    public CheckRequestParamModel(List<CheckRequestBodyModel.TargetChannel> targetChannels, Map<String, Object> custom) {
        this.targetChannels = targetChannels;
        this.custom = custom;
    }

    public List<CheckRequestBodyModel.TargetChannel> getTargetChannels() { return targetChannels; }
    public Map<String, Object> getCustom() { return custom; }
}
