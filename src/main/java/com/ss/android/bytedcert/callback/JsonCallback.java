/*
 * Callback whose one method, onResult, receives a JSONObject and returns nothing.
 */
package com.ss.android.bytedcert.callback;

import org.json.JSONObject;

public interface JsonCallback {
  void onResult(JSONObject jsonObject);
}
