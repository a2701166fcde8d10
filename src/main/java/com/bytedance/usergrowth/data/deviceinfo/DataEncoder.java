/*
 * Declares how a JSON payload becomes bytes and how a base string is marked as JSON.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import org.json.JSONObject;

public interface DataEncoder {
    byte[] toBytes(JSONObject json);
    String withJsonFlag(String baseString);
}
