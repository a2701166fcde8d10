/*
 * Holds the parsed summary of one ping run as floats; pingMethod sets packetLoss as a fraction
 * from 0 to 1 and the delays in milliseconds, all 0 when no times were parsed.
 */
package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * Statistics of a ping run: packet loss and round-trip delays in milliseconds.
 */
public class PingIPResult {
    private final float packetLoss;
    private final float minDelay;
    private final float maxDelay;
    private final float avgDelay;
    private final float stddev;

    /**
     * Arguments come in min, max, avg order, unlike ping's min/avg/max, so callers must map them
     * by name, not position.
     */
    public PingIPResult(float packetLoss, float minDelay, float maxDelay, float avgDelay, float stddev) {
        this.packetLoss = packetLoss;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.avgDelay = avgDelay;
        this.stddev = stddev;
    }

    public float getPacketLoss() {
        return packetLoss;
    }

    public float getMinDelay() {
        return minDelay;
    }

    public float getMaxDelay() {
        return maxDelay;
    }

    public float getAvgDelay() {
        return avgDelay;
    }

    public float getStddev() {
        return stddev;
    }
}
