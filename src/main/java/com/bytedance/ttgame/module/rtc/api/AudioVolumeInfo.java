/*
 * Pairs a user ID with an integer volume reading.
 */
package com.bytedance.ttgame.module.rtc.api;

public class AudioVolumeInfo {

    private String uid;
    private int volume;

    public AudioVolumeInfo(String uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

    public String getUid() {
        return this.uid;
    }

    public int getVolume() {
        return this.volume;
    }

    /**
     * For uid u1 and volume 80 this gives {uid:u1,volume:80}; a null uid prints as null.
     */
    @Override
    public String toString() {
        return "{uid:" + this.uid + ",volume:" + this.volume + "}";
    }
}
