/*
 * Message model serialized by Gson under the keys text, mid and time; each new instance takes an
 * id from generateUuid and its creation time in milliseconds.
 */
package com.bytedance.cloudplay.bytemsgsdk.api;

import com.google.gson.annotations.SerializedName;
import com.bytedance.cloudplay.bytemsgsdk.util.MiscUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ByteMessage {

  public static ChangeQuickRedirect changeQuickRedirect;
  @SerializedName("text")
  public String text;
  @SerializedName("mid")
  public String mid = MiscUtils.generateUuid();
  @SerializedName("time")
  public long timeMillis = System.currentTimeMillis();

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c670722b5ba47f1f557961017644a863");
    // A patch result, if any, replaces the built string, which lists mid, text and timeMillis.
    return proxyResult != null ? (String) proxyResult.result : "Message{" +
        "mid='" + mid + '\'' +
        ", text='" + text + '\'' +
        ", timeMillis=" + timeMillis +
        '}';
  }
}
