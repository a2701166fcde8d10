package com.bytedance.geckox.policy.loop.model;

import java.util.Map;

/** What one access key asks the loop check for: its deployment and custom values. */
public class LoopRequestModel {
    private final Object deployment;
    private final Map<String, Object> custom;

    public LoopRequestModel(Object deployment, Map<String, Object> custom) {
        this.deployment = deployment;
        this.custom = custom;
    }

    public Object getDeployment() { return deployment; }
    public Map<String, Object> getCustom() { return custom; }
}
