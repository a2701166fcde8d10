// Stand-in for the anti-cheat SDK (native host, not served): the answer of its emulator check.
package com.bytedance.gameprotect;

public interface IEmulatorCallback {
    void OnSuccess(boolean isEmulator, String emulatorType);

    void OnFailure(String e);
}
