/*
 * Gson-mapped server reply. isSuccess needs code 0 and message exactly "success", so a missing
 * message reads as failure.
 */
package gsdk.impl.rating.DEFAULT

import com.google.gson.annotations.SerializedName

class RatingResponse {

    @SerializedName("code")
    private var code = 0

    @SerializedName("message")
    private var message = ""

    @SerializedName("data")
    var data: RatingData? = null
        private set

    val isSuccess: Boolean
        get() = code == 0 && message == "success"

}
