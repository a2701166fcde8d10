package com.bytedance.geckox.policy.v4.model;

import java.util.Map;

/** What one access key asks the v4 check for: its deployment and custom values. */
public class V4RequestModel {
    private final Object deployment;
    private final Map<String, Object> custom;

    public V4RequestModel(Object deployment, Map<String, Object> custom) {
        this.deployment = deployment;
        this.custom = custom;
    }

    public Object getDeployment() { return deployment; }
    public Map<String, Object> getCustom() { return custom; }
}
