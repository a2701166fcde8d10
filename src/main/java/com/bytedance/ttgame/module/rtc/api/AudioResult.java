/*
 * Read-only record of a successful audio operation: room ID, user ID and an elapsed value.
 */
package com.bytedance.ttgame.module.rtc.api;

public class AudioResult {

    private String roomId;
    private String uid;
    private int elapsed;


    /**
     * Sole way to build one, since the constructor is private.
     */
    public static AudioResult success(String roomId, String uid, int elapsed) {
        return new AudioResult(roomId, uid, elapsed);
    }

    private AudioResult(String roomId, String uid, int elapsed) {
        this.roomId = roomId;
        this.uid = uid;
        this.elapsed = elapsed;
    }

    public String getUid() {
        return this.uid;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public int getElapsed() {
        return this.elapsed;
    }
}
