package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The emulator check's answer: the error (code 0 on success) and whether the device is an
 * emulator.
 */
public class EmulatorResult {
    public final GSDKError gsdkError;
    public final boolean isEmulator;

    public EmulatorResult(GSDKError gsdkError, boolean isEmulator) {
        this.gsdkError = gsdkError;
        this.isEmulator = isEmulator;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public boolean isEmulator() {
        return isEmulator;
    }
}
