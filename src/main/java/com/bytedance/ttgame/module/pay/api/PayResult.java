package com.bytedance.ttgame.module.pay.api;

import java.util.Map;

/**
 * Outcome of a payment: code (0 on success), message, and extra details of the channel.
 */
public class PayResult {
    private final int code;
    private final String msg;
    private Map<String, String> extraInfo;

    public PayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
