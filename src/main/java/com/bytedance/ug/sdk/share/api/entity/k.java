package com.bytedance.ug.sdk.share.api.entity;

import org.json.JSONObject;

/**
 * A monitor record: its extra, service name, category, metric and status.
 */
public interface k extends ReportEntity {
    JSONObject b();

    String c();

    JSONObject d();

    JSONObject e();

    int f();
}
