/*
 * Receives a success flag together with a PushOptions value when an operation ends.
 */
package com.bytedance.push.interfaze;

import com.bytedance.push.model.PushOptions;

public interface PushCallback {
    void onResult(boolean isSuccess, PushOptions token);
}
