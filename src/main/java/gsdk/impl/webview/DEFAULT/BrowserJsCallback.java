/*
 * Receives a title string pushed from page script through notifyTitle.
 */
package gsdk.impl.webview.DEFAULT;

public interface BrowserJsCallback {
    void notifyTitle(String str);
}
