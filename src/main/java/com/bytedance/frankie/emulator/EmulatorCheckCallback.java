/*
 * Callback for an emulator check: a result with its reported cost, or an error code and message.
 */
package com.bytedance.frankie.emulator;

public interface EmulatorCheckCallback {
    void onSuccess(boolean isEmulator, String detectCost);

    void onFailed(int code, String msg);
}
