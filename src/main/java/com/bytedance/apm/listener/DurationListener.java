/*
 * Callback pair: onSample gets five long metrics, onTick one duration.
 */
package com.bytedance.apm.listener;

public interface DurationListener {
    void onSample(long duration, long tti, long avgFps, long minFps, long dropLevel);

    void onTick(long duration);
}
