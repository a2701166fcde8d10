package com.bytedance.ttgame.module.account.toutiao.account.api;

/**
 * A succession code, which moves an account to another device, with its id.
 */
public class TTSuccessionCodeInfo {
    public String succession_id;
    public String succession_code;

    public TTSuccessionCodeInfo() {
    }

    public TTSuccessionCodeInfo(String successionId, String successionCode) {
        this.succession_id = successionId;
        this.succession_code = successionCode;
    }
}
