/*
 * Reports total and available space of the data partition as readable size strings, and removes
 * query parameters from a URL held in a StringBuilder.
 */
package gsdk.impl.webview.DEFAULT

import android.net.Uri
import android.os.Environment
import android.os.StatFs
import java.util.Locale

class WebViewUtils {
    companion object {
        fun getTotalStorage(): String {
            val path = Environment.getDataDirectory()
            val sf = StatFs(path.path)
            // The block values become Long before multiplying, so large partitions do not overflow
            // Int; 15,000,000 blocks of 4096 bytes give 61,440,000,000 bytes, shown as "57.22GB".
            val blockSize = sf.blockSize.toLong()
            val blockCount = sf.blockCount.toLong()
            val totalMemory = blockCount * blockSize
            return formatSize(totalMemory)
        }

        fun getAvailableStorage(): String {
            val path = Environment.getDataDirectory()
            val sf = StatFs(path.path)
            val blockSize = sf.blockSize.toLong()
            // Counts only the blocks free for apps, not all free blocks.
            val availCount = sf.availableBlocks.toLong()
            val availableMemory = blockSize * availCount
            return formatSize(availableMemory)
        }

        /**
         * Picks the largest unit that keeps the value at least 1; 1023 gives "1023B" and 1536
         * gives "1.50KB", with Locale.US keeping the dot as the decimal mark.
         */
        private fun formatSize(size: Long): String {
            val value: String
            when {
                size < 1024 -> {
                    value = size.toString() + "B"
                }
                size < 1024 * 1024 -> {
                    val result = size.toDouble() / 1024
                    value = String.format(Locale.US, "%.2fKB", result)
                }
                size < 1024 * 1024 * 1024 -> {
                    val result = size.toDouble() / (1024 * 1024)
                    value = String.format(Locale.US, "%.2fMB", result)
                }
                else -> {
                    val result = size.toDouble() / (1024 * 1024 * 1024)
                    value = String.format(Locale.US, "%.2fGB", result)
                }
            }
            return value
        }
        
        /**
         * 移除uri中指定参数
         */
        fun removeQueryParam(
            uri: Uri,
            url: StringBuilder,
            queryKey: String
        ): StringBuilder {
            var retUrl = url
            val checkedValues: List<String> = uri.getQueryParameters(queryKey)
            for (value in checkedValues) {
                val param = "$queryKey=$value&"
                val index = retUrl.indexOf(param)
                if (index > 0) {
                    retUrl = retUrl.removeRange(index, index + param.length) as StringBuilder
                }
            }
            return retUrl
        }
    }
}
