package gsdk.impl.webview.DEFAULT;

import android.webkit.WebView;

/**
 * Told by PageWebViewClient each time a page starts loading.
 */
public interface PageStartedListener {
    void onPageStarted(WebView view, String url);
}
