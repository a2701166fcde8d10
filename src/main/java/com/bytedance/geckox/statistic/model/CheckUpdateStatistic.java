package com.bytedance.geckox.statistic.model;

import java.util.Map;

/** One check-update request for the statistics: what was asked, how it went. */
public class CheckUpdateStatistic {
    public String netType;
    public int reqType;
    public String apiVersion;
    public int httpCode;
    public String errMsg;
    public String headers;
    public String localInfo;
    public String deployments;
    public String custom;
    public long duration;

    public static String headersToString(Map<String, String> headers) {
        return headers == null ? null : headers.toString();
    }
}
