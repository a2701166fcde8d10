/*
 * Helpers that classify an account-code reply and turn it into a result object.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.account.toutiao.account.api.TTAccountCodeResult

/**
 * True only for the two codes -30001 and -30002.
 */
internal fun AccountCodeResponse.isRetryableCode() = code == -30001 || code == -30002

internal fun AccountCodeResponse.toAccountCodeResult(result: Int): TTAccountCodeResult {
    val error = GSDKError(result, message, code, message)
    // A missing data object gives an empty code rather than null.
    val accountCode = data?.accountCode ?: ""

    return TTAccountCodeResult(error, accountCode)
}
