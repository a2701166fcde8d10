package com.bytedance.react.framework.core;

import java.util.HashMap;

/**
 * Told how opening an RN page or window went, of its messages, and of its closing.
 */
public interface BRNWindowCallback {
    void onSuccess(String windowToken);

    void onFailed(String errorCode);

    void onMessage(String event, String payload, HashMap<String, Object> extras, String windowToken);

    void onClose(String windowToken);
}
