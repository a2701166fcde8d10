package com.bytedance.frankie.emulator;

public interface EmulatorChecker {
    /**
     * 检查设备是否为模拟器
     *
     * @param callback 检查回调
     */
    void checkEmulator(EmulatorCheckCallback callback);
}
