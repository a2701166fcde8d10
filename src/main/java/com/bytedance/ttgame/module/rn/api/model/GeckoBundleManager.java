package com.bytedance.ttgame.module.rn.api.model;

/**
 * A source of RN bundles registered under a name: the common bundle and the activity bundles.
 */
public interface GeckoBundleManager {
    void getCommonBundle(GeckoPackageResult result);

    void getActivityBundle(GeckoPackageResult result);

    void getActivityBundleV2(GeckoPackageResult result);
}
