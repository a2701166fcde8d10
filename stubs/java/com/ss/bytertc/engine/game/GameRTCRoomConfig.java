// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): room settings.
package com.ss.bytertc.engine.game;

public class GameRTCRoomConfig {
    public enum RoomType {
        TEAM, WORLD
    }

    public boolean enableRangeAudio;
    public boolean enableSpatialAudio;
    public int audioVolumeIndicationInterval;
    public RoomType roomType = RoomType.TEAM;
}
