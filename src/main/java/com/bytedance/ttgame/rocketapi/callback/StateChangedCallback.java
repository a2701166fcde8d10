package com.bytedance.ttgame.rocketapi.callback;

/**
 * Told when a device state (headset, charging, ...) changes.
 */
public interface StateChangedCallback {
    void stateChanged(boolean state);
}
