package com.bytedance.ttgame.module.share.api.entity;

/**
 * The game anchor attached to a short-video share: its business type and extra data.
 */
public class TTDYAnchorAppInfo {
    private int anchorBusinessType;
    private org.json.JSONObject gameExtra;

    public int getAnchorBusinessType() {
        return anchorBusinessType;
    }

    public void setAnchorBusinessType(int anchorBusinessType) {
        this.anchorBusinessType = anchorBusinessType;
    }

    public org.json.JSONObject getGameExtra() {
        return gameExtra;
    }

    public void setGameExtra(org.json.JSONObject gameExtra) {
        this.gameExtra = gameExtra;
    }
}
