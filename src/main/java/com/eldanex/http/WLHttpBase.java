package com.eldanex.http;

/**
 * Common envelope of the SDK's server replies: a result code, a message and the payload.
 * Code 0 (or 200) means success.
 */
public class WLHttpBase {
    public int code = -1;
    public String msg;
    public Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public boolean isResponseSuccess() {
        return code == 0 || code == 200;
    }
}
