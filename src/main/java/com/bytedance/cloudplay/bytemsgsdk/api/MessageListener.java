/*
 * Callback through which a session reports closing, errors, commands, text and sender-tagged
 * messages.
 */
package com.bytedance.cloudplay.bytemsgsdk.api;

public interface MessageListener {

  void onClosed();

  void onError(int type, String reason);

  void onErrorDetail(int code, String msg, String detail);

  void onCmd(CmdMessage cmd);

  void onText(String text);

  void onMessage(String from, ByteMessage message);

}
