package com.bytedance.ttgame.module.account.toutiao.account.api;

/**
 * The real-name record of the account: server code and message, and on success the name and the
 * identity number.
 */
public class TTRealNameInfo {
    public int code;
    public String message;
    public String realName;
    public String identityNumber;
}
