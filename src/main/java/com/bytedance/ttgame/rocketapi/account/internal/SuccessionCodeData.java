package com.bytedance.ttgame.rocketapi.account.internal;

/**
 * An account succession code and its id.
 */
public class SuccessionCodeData {
    public String succession_code;
    public String succession_id;
}
