package com.bytedance.ttgame.module.rn.api.model;

import java.util.HashMap;
import java.util.List;

/**
 * Receives the local bundles' versions, one map per bundle.
 */
public interface BundleVersionCallback {
    void onResult(List<HashMap<String, String>> bundleList);
}
