/*
 * Gson model of the is_registered flag, which defaults to false.
 */
package gsdk.impl.account.toutiao

import com.google.gson.annotations.SerializedName

data class RegisterInfo(
    @SerializedName("is_registered")
    var isRegistered: Boolean = false
) {

    override fun toString(): String {
        return "Data(isRegistered=$isRegistered)"
    }
}
