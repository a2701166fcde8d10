/*
 * Function-style factory returning a new WebActivityTracker on every call.
 */
package gsdk.impl.webview.DEFAULT

object WebActivityTrackerProvider : () -> WebActivityTracker {
    override fun invoke(): WebActivityTracker = create()

    fun create(): WebActivityTracker = WebActivityTracker()
}
