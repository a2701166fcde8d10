/*
 * timeoutMillis works out to 20 × 60 × 1000 = 1,200,000 ms, which is 20 minutes.
 */
package com.bytedance.apm.constant;

public interface TimingLimits {
    long timeoutMillis = 20L * 60L * 1000L;
    long delayLimit = 150;
}
