/*
 * Holds the link_info list that Gson maps from a server response; it stays null when that field is
 * absent.
 */
package gsdk.impl.account.DEFAULT

import com.bytedance.ttgame.module.account.link.LinkInfo
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

/**
 * 账号绑定信息数据
 */
data class LinkData(
    @SerializedName(value = "link_info")
    val linkInfo: List<LinkInfo>?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
