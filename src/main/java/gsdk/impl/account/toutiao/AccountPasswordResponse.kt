/*
 * Wraps an AccountPasswordData payload under the JSON key data, alongside the code and message
 * inherited from BaseResponse.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class AccountPasswordResponse(
    @SerializedName("data")
    var `data`: AccountPasswordData?
) : BaseResponse() {

    override fun toString(): String {
        return "AccountPasswordResponse(code=$code, message=$message, data=$data)"
    }
}
