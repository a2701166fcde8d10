/*
 * Read-only view of a game room: frame and game sizes, a rotation, and rtc app, room and pod user
 * ids, exposed through getters only.
 */
package com.bytedance.cloudplay.gamesdk.api.model;

import com.meituan.robust.ChangeQuickRedirect;

public class RoomInfo implements ApiModel {
    /**
     * No constructor or setter in this class writes these fields, so each stays 0 or null until it
     * is filled from outside the class.
     */
    private int frame_width;
    private int frame_height;
    private int game_width;
    private int game_height;
    private int rotation;
    private String rtc_app_id;
    private String rtc_room_id;
    private String pod_user_id;

    public int getFrameWidth() {
        return frame_width;
    }

    public int getFrameHeight() {
        return frame_height;
    }

    public int getGameWidth() {
        return game_width;
    }

    public int getGameHeight() {
        return game_height;
    }

    public int getRotation() {
        return rotation;
    }

    public String getRtcAppId() {
        return rtc_app_id;
    }

    public String getRtcRoomId() {
        return rtc_room_id;
    }

    public String getPodUserId() {
        return pod_user_id;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
