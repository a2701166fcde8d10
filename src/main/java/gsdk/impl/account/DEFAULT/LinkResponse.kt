/*
 * Maps the server's "data" object to LinkData and extends BaseResponse; Gson leaves linkData null
 * when "data" is missing.
 */
package gsdk.impl.account.DEFAULT

import com.bytedance.ttgame.sdk.module.account.pojo.BaseResponse
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

/**
 * 服务端请求结果的数据结构
 */
data class LinkResponse(
    @SerializedName(value = "data")
    val linkData: LinkData?
) : BaseResponse() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
