/*
 * DataStreamReader delivers frame payloads with their tags, errors and closing here.
 */
package com.bytedance.cloudplay.bytemsgsdk.api;

public interface StreamListener {

  void onError(int type, String reason);

  void onClosed();

  void onData(String from, byte[] bytes);

}
