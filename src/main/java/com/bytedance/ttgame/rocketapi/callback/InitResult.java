package com.bytedance.ttgame.rocketapi.callback;

/**
 * What a successful init reports: code 0 and the device id.
 */
public class InitResult {
    public int code;
    public String did;

    @Override
    public String toString() {
        return "InitResult{code=" + code + ", did='" + did + "'}";
    }
}
