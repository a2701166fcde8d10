/*
 * Holds one fixed UrlConfig for the app log client, built when the object is first accessed. It
 * lists primary and backup endpoints for batched and realtime event upload, device registration,
 * alert checks, log settings and user info. The arguments are positional, so their order must
 * match the UrlConfig constructor.
 */
package gsdk.impl.core.DEFAULT

import com.ss.android.common.applog.UrlConfig

object AppLogUrlConfig {
    val urlConfig: UrlConfig = UrlConfig(
        arrayOf(
            "https://events.example/service/2/app_log/",
            "https://events-backup.example/service/2/app_log/"
        ),
        arrayOf(
            "https://realtime.example/service/2/app_log/",
            "https://realtime-backup.example/service/2/app_log/"
        ),
        arrayOf(
            "https://events.example/service/2/device_register/",
            "https://events.example/service/2/device_register/"
        ),
        "https://alerts.example/service/2/app_alert_check/",
        "https://events.example/service/2/log_settings/",
        arrayOf(
            "https://events.example/service/2/app_log/",
            "https://events-backup.example/service/2/app_log/"
        ),
        "https://events.example/service/2/log_settings/",
        "https://userinfo.example"
    )

    /**
     * Each read builds a new two-element array, so a caller that changes it does not affect later
     * reads.
     */
    val placeholderHeaders: Array<String>
        get() = arrayOf("", "")
}
