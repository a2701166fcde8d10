// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): engine settings.
package com.ss.bytertc.engine.game;

public class GameRTCEngineConfig {
    public String appId;
}
