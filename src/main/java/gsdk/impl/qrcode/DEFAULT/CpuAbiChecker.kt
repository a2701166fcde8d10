/*
 * Runs getprop for the device's primary CPU ABI and reports whether that value names an x86
 * variant.
 */
package gsdk.impl.qrcode.DEFAULT

import java.io.BufferedReader
import java.io.InputStreamReader

object CpuAbiChecker {

    private
    /**
     * Joins every output line, each followed by a newline; on any exception it returns what was
     * read so far, possibly empty, and the finally block always closes the reader and destroys the
     * process.
     */
    fun readCpuAbi(): String {
        var abi = ""
        var process: Process? = null
        var bufferedReader: BufferedReader? = null
        try {
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi")
            bufferedReader =
                BufferedReader(InputStreamReader(process.inputStream))
            var tempStr: String?
            while (bufferedReader.readLine().also { tempStr = it } != null) {
                abi += tempStr
                abi += "\n"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            runCatching { bufferedReader?.close() }
            process?.destroy()
        }
        return abi
    }

    fun isX86(): Boolean {
        val abi = readCpuAbi()
        // Substring match, so "x86_64" also counts, while empty output yields false.
        return abi.contains("x86")
    }

}
