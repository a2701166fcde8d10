/*
 * Carries a login result (a return code, a message and a game id) as a Gson-mapped object read
 * from the code, msg and game_id keys. The fields are public and the accessors are plain
 * pass-throughs with no checks. When Gson fills this class, a missing code key leaves the int at 0
 * and missing string keys leave null.
 */
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * LoginCallbackMsg
 */
public class LoginCallbackMsg {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回码
     */
    @SerializedName("code")
    public int code;

    /**
     * 消息
     */
    @SerializedName("msg")
    public String msg;

    /**
     * 游戏id
     */
    @SerializedName("game_id")
    public String gameId;

    ///////////////////////////////////////////get///////////////////////////////////////////

    public int getCode() {
        return code;
    }

    public String getGameId() {
        return gameId;
    }

    public String getMsg() {
        return msg;
    }

    ///////////////////////////////////////////set///////////////////////////////////////////


    public void setCode(int code) {
        this.code = code;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
