/*
 * Mutable holder for one queued monitoring event: its type name, its status, its category and
 * metric JSON objects, and an enabled flag. DeeplinkMonitor queues events through the full
 * constructor before init, and the flag lets its flush report each event only once.
 */
package com.bytedance.ug.sdk.deeplink.monitor;

import org.json.JSONObject;

public class MonitorEvent {
    private String eventName;
    private int status;
    private JSONObject category;
    private JSONObject metric;
    /**
     * True means the event is not yet reported; the flush sets it to false after sending.
     */
    private boolean enabled;


    public MonitorEvent(String eventName, int status, JSONObject category, JSONObject metric, boolean enabled) {
        this.eventName = eventName;
        this.status = status;
        this.category = category;
        this.metric = metric;
        this.enabled = enabled;
    }

    public MonitorEvent() {
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONObject getCategory() {
        return category;
    }

    public void setCategory(JSONObject category) {
        this.category = category;
    }

    public JSONObject getMetric() {
        return metric;
    }

    public void setMetric(JSONObject metric) {
        this.metric = metric;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
