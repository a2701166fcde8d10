// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): the speaker's orientation.
package com.ss.bytertc.engine.game;

public class GameRTCOrientationInfo {
    public final float[] forward;
    public final float[] right;
    public final float[] up;

    public GameRTCOrientationInfo(float xForward, float yForward, float zForward, float xRight, float yRight,
                                  float zRight, float xUp, float yUp, float zUp) {
        forward = new float[] {xForward, yForward, zForward};
        right = new float[] {xRight, yRight, zRight};
        up = new float[] {xUp, yUp, zUp};
    }
}
