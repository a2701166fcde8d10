/*
 * ByteMessage subtype adding a command name serialized as cmd; id and timestamp come from the
 * parent's field initializers.
 */
package com.bytedance.cloudplay.bytemsgsdk.api;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CmdMessage extends ByteMessage {

  public static ChangeQuickRedirect changeQuickRedirect;
  @SerializedName("cmd")
  public String cmd;

  public CmdMessage(String cmd) {
    this.cmd = cmd;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "65a5f7cdce0f60e63f3cca7be343801f");
    // Same format as the parent, but prefixed Cmd and with cmd between mid and text.
    return proxyResult != null ? (String) proxyResult.result : "Cmd{" +
        "mid='" + mid + '\'' +
        ", cmd='" + cmd + '\'' +
        ", text='" + text + '\'' +
        ", timeMillis=" + timeMillis +
        '}';
  }
}
