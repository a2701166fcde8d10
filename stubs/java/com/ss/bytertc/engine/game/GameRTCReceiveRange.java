// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): range audio distances.
package com.ss.bytertc.engine.game;

public class GameRTCReceiveRange {
    public final int min;
    public final int max;

    public GameRTCReceiveRange(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
