// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.js.spec;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.model.d;

/** A context that belongs to a WebView; {@link #a()} gives it. */
public interface e extends d {
    WebView a();
}
