/*
 * Holds the Gson-mapped reply of a QR login call: a nullable data payload of type VerifyQRResponse
 * and a message string. Each override first calls Robust's PatchProxy with its arguments and the
 * shared static changeQuickRedirect. A non-null proxy result is cast to the method's return type
 * and returned in place of the body. Otherwise the hand-written data-class logic runs.
 */
package com.bytedance.ttgame.sdk.module.account.pojo

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class BaseQRLoginResponse constructor(
    @SerializedName("data") val data: VerifyQRResponse?,
    @SerializedName("message") val message: String,
) {
  /**
   * This field is shared by every instance, and the proxy calls in toString, equals and hashCode
   * all read this one static field.
   */
  companion object {
    // Hot-patch redirect hook used by Robust
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect?= null;
  }
  override fun toString(): String {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "a2046f41eed96670e4f93fedb3537b70")
      if (patchProxyResult != null) {
          return patchProxyResult.result as String
      }
    return "BaseQRLoginResponse(data=$data, message='$message')"
  }
  override fun equals(other: Any?): Boolean {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false,
                      "d0fdf004a0532cf3ce81478ad6c533cb")
      if (patchProxyResult != null) {
          return patchProxyResult.result as Boolean
      }
    if (this === other) return true
    if (other !is BaseQRLoginResponse) return false

    if (data != other.data) return false
    if (message != other.message) return false

    return true
  }
  override fun hashCode(): Int {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "5f62625c5440dc66502e7c95c4acf8f9")
      if (patchProxyResult != null) {
          return patchProxyResult.result as Int
      }
    // A null data counts as 0, so with data null and message "a" the hash is 31 * 0 + 97 = 97.
    var result = data?.hashCode() ?: 0
    result = 31 * result + message.hashCode()
    return result
  }
}
