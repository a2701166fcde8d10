package com.bytedance.gameprotect;

/** Answer of the anti-cheat emulator check (host SDK API). */
public interface IEmulatorCallback {
    void OnSuccess(boolean isEmulator, String emulatorType);

    void OnFailure(String error);
}
