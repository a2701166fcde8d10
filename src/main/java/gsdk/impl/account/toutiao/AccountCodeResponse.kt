/*
 * Account-code reply that adds an optional "data" payload to the base response's code and message;
 * toString prints all three.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class AccountCodeResponse(
        @field:SerializedName("data") var data: AccountCodeData?
) : BaseResponse() {
    override fun toString(): String {
        return "AccountCodeResponse(code=$code, message=$message, data=$data)"
    }
}
