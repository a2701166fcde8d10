package com.bytedance.ttgame.module.dynamic.api;

import java.util.HashMap;

/**
 * Receives one dynamic module's data, or why it could not be had.
 */
public interface IDynamicData {
    void onSuccess(HashMap<String, Object> module);

    void onFailed(String error);
}
