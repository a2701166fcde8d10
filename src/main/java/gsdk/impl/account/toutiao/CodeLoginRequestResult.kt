/*
 * Holds one QR login request's outcome: a payload, or a status code and message plus a detail code
 * and detail message.
 */
package gsdk.impl.account.toutiao

data class CodeLoginRequestResult<out T>(
    private val data: T? = null,
    private val errorCode :Int? =0,
    private val errorMsg:String? ="",
    //内部error码
    private val detailErrorCode:Int? =null,
    private val detailErrorMsg:String? =""
) {
    fun getPayload(): T? {
        return data
    }

    fun getStatusCode(): Int? {
        return errorCode
    }

    fun getErrorMessage(): String? {
        return errorMsg
    }

    fun getExtraCode(): Int? {
        return detailErrorCode
    }

    fun getExtraMessage(): String? {
        return detailErrorMsg
    }
}
