package com.android.ttcjpaysdk.ttcjpayapi;

import org.json.JSONObject;

/**
 * The host's monitor: the cashier hands each monitor event on to it.
 */
public interface TTCJPayMonitor {
    void monitorEvent(String name, JSONObject params, JSONObject categories, JSONObject logExtra);
}
