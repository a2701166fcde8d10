/*
 * Holds account details read from JSON by Gson: account code, email, mobile, and whether a
 * password is set.
 */
package gsdk.impl.account.toutiao

import com.google.gson.annotations.SerializedName

data class AccountPasswordData(
    @SerializedName("account_code")
    var accountCode: String?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("mobile")
    var mobile: String?,
    @SerializedName("has_password")
    var password: Boolean?
)
