/*
 * Carries the verification result of a scanned QR code: an optional confirmed URL, a nested
 * Source, an icon string, a description and an integer error code, all mapped by Gson. It is the
 * payload type of BaseQRLoginResponse.data, and Source's own equals and hashCode are used when
 * this object is compared or hashed. As in the sibling classes, each override consults PatchProxy
 * with changeQuickRedirect before running its body.
 */
package com.bytedance.ttgame.sdk.module.account.pojo

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class VerifyQRResponse constructor(
    @SerializedName("confirmed_url") val confirmed_url: String?,
    @SerializedName("source") val source: Source,
    @SerializedName("source_icon") val source_icon: String,
    @SerializedName("description") val description: String,
    @SerializedName("error_code") val error_code: Int
) {
  companion object {
    // Hot-patch redirect hook used by Robust
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect?= null;
  }
  override fun toString(): String {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "18cfe5e602ef8eb6e70766b58037dcc5")
      if (patchProxyResult != null) {
          return patchProxyResult.result as String
      }
    return "VerifyQRResponse(confirmed_url=$confirmed_url, source=$source, source_icon='$source_icon', description='$description', error_code=$error_code, )"
  }
  override fun equals(other: Any?): Boolean {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false,
                      "7a149cb41e2706503b8fd1b4d12db1af")
      if (patchProxyResult != null) {
          return patchProxyResult.result as Boolean
      }
    if (this === other) return true
    if (other !is VerifyQRResponse) return false

    // confirmed_url is the only nullable field, and two nulls count as equal here.
    if (confirmed_url != other.confirmed_url) return false
    if (source != other.source) return false
    if (source_icon != other.source_icon) return false
    if (description != other.description) return false
    if (error_code != other.error_code) return false

    return true
  }
  override fun hashCode(): Int {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "516740b7c8263ac717223a5bec8f437f")
      if (patchProxyResult != null) {
          return patchProxyResult.result as Int
      }
    // A null confirmed_url hashes as 0, and the Int arithmetic below wraps on overflow instead of
    // failing.
    var result = confirmed_url?.hashCode() ?: 0
    result = 31 * result + source.hashCode()
    result = 31 * result + source_icon.hashCode()
    result = 31 * result + description.hashCode()
    // error_code is added as its own value, so error codes 3 and 4 on otherwise equal objects give
    // hashes that differ by one.
    result = 31 * result + error_code
    return result
  }
}
