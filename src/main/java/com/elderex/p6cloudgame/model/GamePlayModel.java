/*
 * Shared holder for the current play session's role, server, remote device, quality, frame rate
 * and scene, with accessors generated by Lombok @Data.
 */
package com.elderex.p6cloudgame.model;

import lombok.Data;

/**
 * 游玩的信息
 */
@Data
public class GamePlayModel {
    public static GamePlayModel getInstance() {
        return instance;
    }

    private static GamePlayModel instance = new GamePlayModel();

    private String roleId = "";
    private String serverId = "";
    private String remoteDeviceId = ""; // 云手机的Id
    private int qualityLevel;
    private int fpsLevel;
    private String gameScene;

    /**
     * Only the four strings go back to empty; qualityLevel and fpsLevel keep their values, and
     * gameScene becomes "" even though it started as null.
     */
    public void reset() {
        roleId = "";
        serverId = "";
        remoteDeviceId = "";
        gameScene = "";
    }
}
