/*
 * Callback whose one method, onEvent, receives a string flag and a JSONObject of parameters.
 */
package com.ss.android.bytedcert.callback;

import org.json.JSONObject;

public interface EventCallback {
  public void onEvent(String flag, JSONObject params);
}
