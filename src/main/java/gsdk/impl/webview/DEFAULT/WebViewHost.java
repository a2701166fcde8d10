package gsdk.impl.webview.DEFAULT;

/**
 * The web screen as the page's bridge calls drive it (WebViewBridge): navigation, bars,
 * orientation and opening links.
 */
public interface WebViewHost {
    boolean close();

    boolean goBack();

    boolean goForward();

    void reload();

    void openUrl(String path, String title);

    String openUrlScheme(String path);

    void setNavBarVisible(boolean isVisible);

    void setTitleBarVisible(boolean isVisible);

    void setOrientation(String orientation);

    void openBrowser(String link);

    void showNavBar();

    void hideNavBar();
}
