package com.bytedance.ttgame.sdk.module.bridge;

import java.util.Map;

/**
 * Receives the result map of a bridge call made from an RN page.
 */
public interface IResultCallback {
    void onSuccess(Map<String, Object> result);

    void onFailed(Map<String, Object> result);
}
