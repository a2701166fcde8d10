// Stand-in for the AgentWeb library (outside code, not served): the settings contract of its
// web view, called members only.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings<T> {
    IAgentWebSettings toSetting(WebView webView);

    T getWebSettings();
}
