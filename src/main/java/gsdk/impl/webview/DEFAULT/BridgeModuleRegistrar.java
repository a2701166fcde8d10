/*
 * Singleton that supplies the built-in bridge objects. getInstance returns the one instance held
 * by InstanceHolder, which is created when that holder class is first loaded. registerBridges
 * passes a new DeviceBridge and a new ImageBridge to com.bytedance.sdk.bridge.f.b.a unless a hot
 * patch takes over the call.
 */
package gsdk.impl.webview.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * gsdk 默认注册的Bridge方法注册器
 *  内置bridge在此注册.
 */
public class BridgeModuleRegistrar implements TicketGuardManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private BridgeModuleRegistrar() {
    }

    public static final BridgeModuleRegistrar getInstance() {
        return BridgeModuleRegistrar.InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static BridgeModuleRegistrar INSTANCE = new BridgeModuleRegistrar();

        private InstanceHolder() {
        }
    }

    @Override
    public void registerBridges() {
        // Each call builds fresh bridge objects, so calling it again hands over two more
        // instances.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5d016583e578a51b55ccd415151c8c90") != null) {
            return;
        }
        com.bytedance.sdk.bridge.f.b.a(new DeviceBridge());
        com.bytedance.sdk.bridge.f.b.a(new ImageBridge());
    }
}
