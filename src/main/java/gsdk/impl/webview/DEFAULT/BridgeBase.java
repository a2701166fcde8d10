package gsdk.impl.webview.DEFAULT;

/**
 * Base of the web view's bridge modules that answer pages through the bridge context alone, with
 * no handler (the video platform's bridge).
 */
public abstract class BridgeBase {
}
