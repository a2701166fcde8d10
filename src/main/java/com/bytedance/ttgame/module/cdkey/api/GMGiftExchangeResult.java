package com.bytedance.ttgame.module.cdkey.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The backend's reply to a linked-activity gift exchange; callers read its data's process state
 * and rewards.
 */
public class GMGiftExchangeResult {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("process")
        private Map<String, Object> process;

        @SerializedName("rewards")
        private List<Map<String, Object>> rewards;

        public Map<String, Object> getProcess() {
            return process;
        }

        public List<Map<String, Object>> getRewards() {
            return rewards;
        }
    }
}
