package gsdk.impl.webview.DEFAULT;

import android.webkit.WebView;

/**
 * Receives the page's load progress and title from the web screen's chrome client.
 */
public interface ChromeListener {
    void onProgressChanged(int progress);

    void onReceivedTitle(WebView view, String title);
}
