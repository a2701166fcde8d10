// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): the speaker's position.
package com.ss.bytertc.engine.game;

public class GameRTCPositionInfo {
    public final int x;
    public final int y;
    public final int z;

    public GameRTCPositionInfo(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
