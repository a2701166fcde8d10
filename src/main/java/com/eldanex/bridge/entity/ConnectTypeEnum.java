/*
 * Transport choice for the connection, TCP or UDP, each constant holding a numeric code and a
 * description.
 */
package com.eldanex.bridge.entity;

public enum ConnectTypeEnum {

    TCP(0, "TCP连接，建议使用UDP")
    , UDP(1, "UDP连接"),
    ;

    public int value;
    public String explain;

    ConnectTypeEnum(int val, String explain) {
        this.value = val;
        this.explain = explain;
    }

    public String getExplain() {
        // Falls back to an empty string, so callers can concatenate the result without a null
        // check.
        return explain == null ? "" : explain;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ConnectTypeEnum{" +
                "value=" + value +
                ", explain='" + explain + '\'' +
                '}';
    }
}
