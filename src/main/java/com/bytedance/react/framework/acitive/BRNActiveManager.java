package com.bytedance.react.framework.acitive;

/**
 * Looks up the common and activity bundles the offline-package service holds.
 */
public interface BRNActiveManager {
    void getCommonBundle(String name, ResultCallback callback);

    void getActivityBundle(String name, ResultCallback callback);

    void getActivityBundleV2(String name, ResultCallback callback);
}
