/*
 * Gson model carrying the account code read from the "account_code" JSON field.
 */
package gsdk.impl.account.toutiao

import com.google.gson.annotations.SerializedName

data class AccountCodeData(
    @field:SerializedName("account_code") var accountCode: String
)
