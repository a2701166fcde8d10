package com.bytedance.react.framework.core;

import java.util.List;
import java.util.HashMap;

/**
 * Gets the versions of the bundles read from their folders.
 */
public interface VersionCheckCallBack {
    void onResult(List<HashMap<String, String>> bundleVersions);
}
