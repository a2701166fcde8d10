package com.bytedance.ttgame.module.cloudgame.api;

/**
 * A message received from the cloud-game runtime, with its id.
 */
public class CloudGameMessage {
    public final String mid;
    public final String message;

    public CloudGameMessage(String mid, String message) {
        this.mid = mid;
        this.message = message;
    }
}
