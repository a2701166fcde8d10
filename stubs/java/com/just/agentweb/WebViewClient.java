// Stand-in for the AgentWeb library (outside code, not served): its WebViewClient is the
// platform's.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
