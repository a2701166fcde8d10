package gsdk.impl.core.DEFAULT

/** The name the monitor set-up uses for the monitor urls; they are those of MonitorUrls. */
class d {
    object a {
        @JvmStatic
        fun a(hasGpm: Boolean): String = MonitorUrls.getSettingsUrl(hasGpm)

        @JvmStatic
        fun b(hasGpm: Boolean): String = MonitorUrls.getCollectUrl(hasGpm)

        @JvmStatic
        fun c(hasGpm: Boolean): String = MonitorUrls.getExceptionCollectUrl(hasGpm)
    }
}
