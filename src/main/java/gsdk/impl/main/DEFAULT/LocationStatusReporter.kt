/*
 * Reports a location result as status 1 with its error code and message under two event names.
 */
@file:JvmName("LocationStatusReporter")

package gsdk.impl.main.DEFAULT

fun reportLocationStatus(errorCode: Int, errorMsg: String?) {
    MonitorReporter.reportServiceStatus("gsdk_location_status_all", 1, errorCode, errorMsg)
    MonitorReporter.reportServiceStatus("gsdk_location_status_error", 1, errorCode, errorMsg)
}
