package com.bytedance.ttgame.module.rn.api.model;

import java.util.List;

/**
 * Paths of the bundles a GeckoBundleManager found, or why it found none.
 */
public interface GeckoPackageResult {
    void onsucess(List<String> paths);

    void onfail(String message);
}
