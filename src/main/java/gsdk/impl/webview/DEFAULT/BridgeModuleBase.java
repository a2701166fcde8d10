package gsdk.impl.webview.DEFAULT;

/**
 * Base of the web view's bridge modules: each one answers pages through its handler.
 */
public abstract class BridgeModuleBase {
    protected final BridgeHandler handler;

    protected BridgeModuleBase(BridgeHandler handler) {
        this.handler = handler;
    }
}
