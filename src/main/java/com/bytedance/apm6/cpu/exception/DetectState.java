package com.bytedance.apm6.cpu.exception;

/**
 * Values reported by CpuDetectController.getState.
 */
public enum DetectState {
    PROCESS_DETECT,
    PROCESS_DOUBLE_DETECT,
    THREAD_DETECT,
    COOL_DOWN,
    IDLE,
}
