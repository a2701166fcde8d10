package com.bytedance.ttgame.module.bridge.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The SDK server's answer to the bridge whitelist request: code, message and the domain list.
 */
public class WhiteListInfo {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("white_list")
        public List<String> whiteList;
    }
}
