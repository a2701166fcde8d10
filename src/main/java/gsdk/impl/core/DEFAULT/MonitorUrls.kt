/*
 * Supplies the fixed performance monitor endpoints for settings, collected metrics and exception
 * reports.
 */
package gsdk.impl.core.DEFAULT

object MonitorUrls {

    fun getSettingsUrl(hasGpm: Boolean): String {
        return "https://monitor.example/monitor/appmonitor/v2/settings"
    }

    fun getCollectUrl(hasGpm: Boolean): String {
        return "https://monitor.example/monitor/collect/"
    }

    fun getExceptionCollectUrl(hasGpm: Boolean): String {
        return "https://monitor.example/monitor/collect/c/exception"
    }
}
