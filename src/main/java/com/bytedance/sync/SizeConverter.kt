/*
 * Converts a byte count to kilobytes at 1024 bytes each, unless PatchProxy returns a replacement
 * result.
 */
package com.bytedance.sync

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object SizeConverter {
    @JvmStatic
    fun bytesToKilobytes(bytes: Long): Double {

        val patch =
            PatchProxy.proxy(
                arrayOf<Any>(
                    bytes
                ),
                null, redirectPatch,
                true,
                "1109795ee254adab3a115556f4275ea0"
            )

        if (patch != null) {
            return patch.result as Double
        } else {
            // Dividing by a Double keeps fractions: 1536 bytes gives 1.5.
            val kilobytes = bytes / 1024.0
            return kilobytes
        }


    }

    @JvmField
    var redirectPatch: ChangeQuickRedirect? = null
}
