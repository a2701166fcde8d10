package gsdk.impl.webview.DEFAULT;

/**
 * Which pages get the SDK's common URL parameters: those on the bridge's domain whitelist.
 */
public class UrlChecker {
    private UrlChecker() {
    }

    public static boolean needsCommonParams(String url) {
        return url != null && url.startsWith("http") && DomainWhitelist.isSafeDomain(url);
    }
}
