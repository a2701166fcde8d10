/*
 * BaseResponse carrying a RegisterInfo payload under the JSON key data.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class RegisterInfoResponse(
    @SerializedName("data")
    var `data`: RegisterInfo?
) : BaseResponse()
