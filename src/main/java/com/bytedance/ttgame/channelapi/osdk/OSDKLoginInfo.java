package com.bytedance.ttgame.channelapi.osdk;

/** What an OSDK channel login is given: the game's user id (the gsdk open id). */
public class OSDKLoginInfo {
    public String gameUserId;
}
