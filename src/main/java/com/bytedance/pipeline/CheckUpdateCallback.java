package com.bytedance.pipeline;

import java.util.Map;

/** Receives the check-update settings the server sent along with a check. */
public interface CheckUpdateCallback {
    void onCheckUpdate(Map<String, Object> checkUpdateConfig);
}
