// Stand-in for the AgentWeb library (outside code, not served): called members only; it puts a platform WebView into the given parent.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

/** A web view meant to sit in a nested-scrolling parent; here a plain WebView. */
public class NestedScrollAgentWebView extends WebView {
    public NestedScrollAgentWebView(Context context) {
        super(context);
    }
}
