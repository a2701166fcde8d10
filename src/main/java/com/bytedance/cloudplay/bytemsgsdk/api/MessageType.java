/*
 * Integer message-type codes 0 through 7, and a Source enum that maps the strings client, game and
 * system to constants.
 */
package com.bytedance.cloudplay.bytemsgsdk.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageType {

  public static final int TYPE_NONE = 0x00;
  public static final int TYPE_TEXT = 0x01;
  public static final int TYPE_CMD = 0x02;
  public static final int TYPE_STREAM = 0x03;
  public static final int TYPE_RESULT = 0x04;
  public static final int TYPE_CLOSE = 0x05;
  /**
   * DataStreamReader reports read and remote failures with this code.
   */
  public static final int TYPE_REMOTE_CLOSE = 0x06;
  public static final int TYPE_CONNECTED = 0x07;

  public enum Source {
    CLIENT("client"),
    GAME("game"),
    SYSTEM("system");
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The wire string that fromValue compares against.
     */
    public final String value;

    Source(String source) {
      this.value = source;
    }

    /**
     * Exact, case-sensitive match on value; unknown or null input yields null, since equals on a
     * constant's string returns false for null.
     */
    public static Source fromValue(String source) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, "fef001d475455b3d3d2f0e36d7dd576f");
      if (proxyResult != null) {
        return (Source) proxyResult.result;
      }
      if (CLIENT.value.equals(source)) {
        return CLIENT;
      } else if (GAME.value.equals(source)) {
        return GAME;
      } else if (SYSTEM.value.equals(source)) {
        return SYSTEM;
      }
      return null;
    }
  }

}
