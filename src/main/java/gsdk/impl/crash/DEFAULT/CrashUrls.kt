/*
 * Supplies the fixed upload endpoints for crash reports, exception reports and native binary crash
 * reports.
 */
package gsdk.impl.crash.DEFAULT

object CrashUrls {
    fun getCrashUploadUrl(hasGpm: Boolean): String {
        return "https://monitor.example/monitor/collect/c/crash"
    }

    fun getExceptionUploadUrl(hasGpm: Boolean): String {
        return "https://monitor.example/monitor/collect/c/exception"
    }

    fun getNativeBinCrashUploadUrl(hasGpm: Boolean): String {
        return "https://monitor.example/monitor/collect/c/native_bin_crash"
    }
}
