// Stand-in for the AgentWeb library (outside code, not served): called members only; it puts a platform WebView into the given parent.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Web view settings with JavaScript and DOM storage on; subclasses add their own in toSetting. */
public abstract class AbsAgentWebSettings implements IAgentWebSettings<WebSettings> {
    private WebSettings webSettings;

    /** Called once the AgentWeb using these settings is built. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }
}
