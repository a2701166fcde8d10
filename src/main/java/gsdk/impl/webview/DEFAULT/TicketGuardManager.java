package gsdk.impl.webview.DEFAULT;

/**
 * A registrar of JS bridge modules; BridgeService has each one register its bridges at start.
 */
public interface TicketGuardManager {
    void registerBridges();
}
