package com.bytedance.geckox.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** The check-update request: who asks, local versions per access key and channel, deployments. */
public class CheckRequestBodyModel {
    /** A channel the caller wants checked. */
    public static class TargetChannel {
        @SerializedName("c")
        public final String channelName;

        public TargetChannel(String channelName) {
            this.channelName = channelName;
        }
    }

    /** A channel's version on this device. */
    public static class LocalChannel {
        @SerializedName("l_v")
        public long localVersion;
    }

    /** Why this request was made (1 normal, 2 loop, 3 on demand) and the loop level. */
    public static class RequestMeta {
        @SerializedName("req_type")
        public final int reqType;
        @SerializedName("combine_level")
        private String combineLevel;

        public RequestMeta(int reqType) {
            this.reqType = reqType;
        }

        public void setCombineLevel(String level) {
            this.combineLevel = level;
        }
    }

    @SerializedName("common")
    private Common common;
    @SerializedName("local")
    private Map<String, Map<String, LocalChannel>> local;
    @SerializedName("deployments")
    private Map<String, Object> deployments;
    @SerializedName("custom")
    private Map<String, Map<String, Object>> custom;
    @SerializedName("request_meta")
    private RequestMeta requestMeta;

    public void setCommon(Common common) { this.common = common; }
    public void setLocal(Map<String, Map<String, LocalChannel>> local) { this.local = local; }
    public void setDeployments(Map<String, Object> deployments) { this.deployments = deployments; }
    public void setCustom(Map<String, Map<String, Object>> custom) { this.custom = custom; }
    public void setRequestMeta(RequestMeta requestMeta) { this.requestMeta = requestMeta; }
}
