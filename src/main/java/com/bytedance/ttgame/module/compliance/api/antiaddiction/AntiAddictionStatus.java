/*
 * Immutable holder: all four fields are set in the constructor and only read afterwards, and
 * toString prints all four.
 */
package com.bytedance.ttgame.module.compliance.api.antiaddiction;

/**
 * The player's anti-addiction state: the operation code the game must apply, and the messages to
 * show.
 */
public class AntiAddictionStatus {
    /**
     * The operation code. AntiAddictionService sets -1 when a query failed and passes any other
     * changed non-zero code to its alert step.
     */
    private int code;
    private String message;
    private String loginMessage;
    private String ruleMessage;

    public AntiAddictionStatus(int code, String message, String loginMessage, String ruleMessage) {
        this.code = code;
        this.message = message;
        this.loginMessage = loginMessage;
        this.ruleMessage = ruleMessage;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getLoginMessage() {
        return loginMessage;
    }

    public String getRuleMessage() {
        return ruleMessage;
    }

    @Override
    public String toString() {
        return "AntiAddictionStatus{code=" + code + ", message='" + message + "', loginMessage='" + loginMessage
                + "', ruleMessage='" + ruleMessage + "'}";
    }
}
