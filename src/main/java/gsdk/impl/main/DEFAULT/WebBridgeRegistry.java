/*
 * Passes three bridge module instances, network diagnosis, account and main web, to
 * com.bytedance.sdk.bridge.f.b.a in that order, then asks ModuleManager for the real-name service.
 * Everything runs in one try block, so an exception from any step skips the rest and is logged at
 * info level instead of propagating.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.bridge.base.AccountBridgeModule;
import com.bytedance.ttgame.module.bridge.base.WebMainBridgeModule;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.netdiagnose.bridge.NetDiagnoseBridgeModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import timber.log.Timber;

public class WebBridgeRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void registerBridges() {
        // A non-null PatchProxy result skips the whole registration.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "8f6e63b5e526c7149aa00d1fe971b558") != null) {
            return;
        }
        try {
            com.bytedance.sdk.bridge.f.b.a(new NetDiagnoseBridgeModule());
            com.bytedance.sdk.bridge.f.b.a(new AccountBridgeModule());
            com.bytedance.sdk.bridge.f.b.a(new WebMainBridgeModule());
            ModuleManager.INSTANCE.getService(IRealNameService.class);
            Timber.tag("WebBridgeRegistery").d("registerBridge");
        } catch (Exception e) {
            Timber.tag("WebBridgeRegistery").i("registerBridge error: " + e);
        }
    }
}
