package com.bytedance.ttgame.module.account.toutiao.account.api;

/**
 * Whether the account is real-name verified and whether a parent must verify too, with the
 * server's code and message.
 */
public class TTRealNameStatus {
    public int code;
    public String message;
    public boolean isVerify;
    public boolean needParentVerify;
}
