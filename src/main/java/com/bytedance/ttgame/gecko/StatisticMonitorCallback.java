package com.bytedance.ttgame.gecko;

import org.json.JSONObject;

/** Hears each statistics upload of the offline-package client (its name and data). */
public interface StatisticMonitorCallback {
    void upload(String name, JSONObject json);
}
