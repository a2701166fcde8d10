/*
 * Callback whose one method, onResponse, receives an integer code and a JSONObject.
 */
package com.ss.android.bytedcert.callback;

import org.json.JSONObject;

public interface CodeJsonCallback {
    void onResponse(int code, JSONObject response);
}
