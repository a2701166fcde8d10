/*
 * Receives the emulator check's outcome: either the failure's error, or whether the device is an
 * emulator together with a brand string.
 */
package com.bytedance.ttgame.module.gameprotect.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of the emulator check.
 */
public interface ISecureEmulatorCallback {

    void OnFailed(GSDKError gsdkError);

    void OnSuccess(boolean devcieIsEmulator, String brand);
}
