/*
 * Describes a source record with three non-null strings that Gson maps from des, query and title.
 * Its value methods follow the same pattern as the other response classes. Each makes a PatchProxy
 * call keyed by a method-specific string and the static changeQuickRedirect, and uses its written
 * body only when that call yields null.
 */
package com.bytedance.ttgame.sdk.module.account.pojo

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class Source constructor(
    @SerializedName("des") val des: String,
    @SerializedName("query") val query: String,
    @SerializedName("title") val title: String,
) {
  companion object {
    // Hot-patch redirect hook used by Robust
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect?= null;
  }
  override fun toString(): String {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "2f68ff417512ff41916fa3cc80038a57")
      if (patchProxyResult != null) {
          return patchProxyResult.result as String
      }
      return "Source(des='$des', query='$query', title='$title')"
  }
  override fun equals(other: Any?): Boolean {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false,
                      "76ac7822eb2fcc39c915c96e5a86614e")
      if (patchProxyResult != null) {
          return patchProxyResult.result as Boolean
      }
    if (this === other) return true
    if (other !is Source) return false

    // All three strings must match, and the comparison stops at the first difference.
    if (des != other.des) return false
    if (query != other.query) return false
    if (title != other.title) return false

    return true
  }
  override fun hashCode(): Int {
      val patchProxyResult =
              PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "dfa5f0132155e7b35542f1130b375477")
      if (patchProxyResult != null) {
          return patchProxyResult.result as Int
      }
    // The three string hashes are folded with multiplier 31 in field order. For des "a", query "b"
    // and title "c" that gives 97, then 31 * 97 + 98 = 3105, then 31 * 3105 + 99 = 96354.
    var result = des.hashCode()
    result = 31 * result + query.hashCode()
    result = 31 * result + title.hashCode()
    return result
  }
}
