/*
 * Holds the Gson-mapped reply to a QR code confirmation, made of an untyped nullable data value
 * and a message. toString, equals and hashCode each go through Robust's PatchProxy first and run
 * their own body only when the proxy returns null.
 */
package com.bytedance.ttgame.sdk.module.account.pojo

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class ConfirmQRCodeResponse constructor(
    @SerializedName("data") val data: Any?,
    @SerializedName("message") val message: String,
) {
  companion object {
    // Hot-patch redirect hook used by Robust
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect?= null;
  }
  override fun toString(): String {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "49a5ad4eb71361322d4a10e6e573ac5d")
      if (patchProxyResult != null) {
          return patchProxyResult.result as String
      }
    return "ConfirmQRCodeResponse(data=$data, message='$message')"
  }
  override fun equals(other: Any?): Boolean {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false,
                      "11678d67e288e12675ea0aca78f7d883")
      if (patchProxyResult != null) {
          return patchProxyResult.result as Boolean
      }
    if (this === other) return true
    if (other !is ConfirmQRCodeResponse) return false

    // data is typed Any?, so this comparison relies on whatever equals the deserialized runtime
    // value provides.
    if (data != other.data) return false
    if (message != other.message) return false

    return true
  }
  override fun hashCode(): Int {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "1b23e4efbde69f17e99b0088848aa324")
      if (patchProxyResult != null) {
          return patchProxyResult.result as Int
      }
    // It uses the same fields in the same order as equals, so two equal responses produce equal
    // hashes, and a null data contributes 0.
    var result = data?.hashCode() ?: 0
    result = 31 * result + message.hashCode()
    return result
  }
}
