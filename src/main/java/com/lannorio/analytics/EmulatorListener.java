/*
 * Declares one callback that receives two boolean flags and a message string.
 */
package com.lannorio.analytics;

public interface EmulatorListener {
    void onEmulatorResult(boolean is_simulator, boolean is_debuggable, String message);
}
