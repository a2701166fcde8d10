/*
 * Turns an integer result code and an optional message into a GSDKError. Each listed code maps to
 * a fixed negative error code, and every other code maps to -409999, unless a PatchProxy redirect
 * supplies the result first.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.base.GSDKError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object GsdkErrorFactory {
    @JvmStatic
    fun toGsdkError(code: Int, message: String?, additionalInfo: String): GSDKError {
        // When PatchProxy returns a non-null result, that result is returned and the mapping below
        // is skipped.
        val result = PatchProxy.proxy(arrayOf(code, message, additionalInfo), null, patchRedirect,
            true, "86444ef7abc52161136ff16e24114699")
        if (result != null) {
            return result.result as GSDKError
        }
        // maps internal result codes to GSDK error codes
        val errorCode = when (code) {
            -1 -> -403001
            1 -> -400001
            2 -> -400002
            3 -> -400003
            4 -> -400004
            5 -> -400005
            100 -> -400006
            101 -> -400007
            102 -> -400008
            103 -> -400009
            104 -> -400010
            105 -> -400011
            106 -> -400012
            107 -> -400013
            else -> -409999
        }
        // The original code is kept next to the mapped one, and a null message becomes "failed" in
        // both message slots. For example, code 100 with a null message gives (-400006, "failed",
        // 100, "failed", additionalInfo).
        return GSDKError(
            errorCode,
            message ?: "failed",
            code,
            message ?: "failed",
            additionalInfo
        )
    }

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null
}
