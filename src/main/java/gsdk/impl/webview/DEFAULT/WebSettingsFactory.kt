package gsdk.impl.webview.DEFAULT

import android.webkit.WebSettings
import android.webkit.WebView
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings

/**
 * Settings of the web screen's WebView: scripts and storage on, pages fit the screen, no access to
 * local files.
 */
object WebSettingsFactory {
    fun create(): AbsAgentWebSettings = object : AbsAgentWebSettings() {
        override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
        }

        override fun toSetting(webView: WebView): IAgentWebSettings<*> {
            super.toSetting(webView)
            val settings: WebSettings = webView.settings
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.allowFileAccess = false
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.mediaPlaybackRequiresUserGesture = false
            return this
        }
    }
}
