/*
 * Callback receiving one key and value pair per event.
 */
package com.bytedance.cloudplay.bytemsgsdk.api;

public interface KeyValueListener {

  void onEvent(String key, String value);

}
