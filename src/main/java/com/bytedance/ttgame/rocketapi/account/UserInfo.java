/*
 * Mutable holder with one plain getter and setter per field. Nothing is validated, so an unset
 * code reads as 0 and the other fields as null.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * The logged-in user as the game sees it: result code and message, the token and the account
 * details.
 */
public class UserInfo {
    private int code;
    private String message;
    private String token;
    private ExtraData extraData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        // The token is left out, so logging a UserInfo prints the code, message and extraData but
        // never the token.
        return "UserInfo{code=" + code + ", message='" + message + "', extraData=" + extraData + '}';
    }
}
