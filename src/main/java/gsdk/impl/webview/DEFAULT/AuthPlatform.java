package gsdk.impl.webview.DEFAULT;

import gsdk.impl.main.DEFAULT.WebBridgeRegistry;

/**
 * The registrar of the SDK's own page bridges (network diagnosis, account, main), which
 * WebBridgeRegistry lists; BridgeService has it register them at start, beside the built-in ones.
 */
public class AuthPlatform implements TicketGuardManager {
    private static final AuthPlatform INSTANCE = new AuthPlatform();

    public static AuthPlatform getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerBridges() {
        WebBridgeRegistry.registerBridges();
    }
}
