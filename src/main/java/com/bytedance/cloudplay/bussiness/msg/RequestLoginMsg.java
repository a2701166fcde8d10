/*
 * Carries a login request with a game id and a pod device id, which Gson maps to the game_id and
 * pod_did keys. The only constructor takes the game id, so podDid stays null until setPodDid is
 * called.
 */
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * RequestLoginMsg
 *
 */
public class RequestLoginMsg {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * gameid
     */
    @SerializedName("game_id")
    public String gameId;

    /**
     * PodDid
     */
    @SerializedName("pod_did")
    public String podDid;

    public RequestLoginMsg(String gameId) {
        this.gameId = gameId;
    }

    ///////////////////////////////////////////get///////////////////////////////////////////

    public String getGameId() {
        return gameId;
    }

    public String getPodDid() {
        return podDid;
    }

    ///////////////////////////////////////////set///////////////////////////////////////////

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPodDid(String podDid) {
        this.podDid = podDid;
    }
}
