package com.bytedance.ttgame.module.rn.api.model;

import java.util.Map;

/**
 * Result of an API call run inside a dynamic RN module: its result map, or a failure code.
 */
public interface RNAPICallback {
    void onSuccess(Map<String, Object> result);

    void onFailed(int code);
}
