/*
 * Lets a bridge call log the user out. The constructor builds a sync command named "logout" and
 * registers it with the web view service under type 1. The logout bridge method logs the call,
 * then asks that service to handle the sync action "logout" of type 1, the same name and type as
 * the registered command, whose execute marks the SDK config as logged off. If the web view
 * service is absent, nothing is registered and the bridge method replies with an error text
 * instead.
 */
package com.bytedance.ttgame.module.bridge.base;

import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.bridge.model.d;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountBridgeModule {
    /**
     * Assigned in the constructor before registerCommands runs; its execute ignores params and
     * always replies with an empty map.
     */
    private Command logout;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AccountBridgeModule() {
        this.logout = new SyncCommand() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String name() {
                return "logout";
            }

            @Override
            public Map execute(Context context, Map params) {
                // When PatchProxy supplies a result, that result is returned as-is and the logoff
                // flag is left untouched.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, "5879893594190926a8dbb21c0e34de4f");
                if (proxyResult != null) {
                    return (Map) proxyResult.result;
                } else {
                    IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                    gameSdkConfigService.setIsLogoff(true);
                    return new HashMap();
                }
            }
        };
        // Registration runs after the command field is assigned, so the service never receives a
        // null command.
        this.registerCommands();
    }

    private void registerCommands() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e0acbe7125fb45f6d21f0359c5017e7d") != null) {
            return;
        } else {
            IWebViewService service = ModuleManager.INSTANCE.getService(IWebViewService.class);
            if (service != null) {
                // Type 1 matches the type logout passes to handleWebSyncAction; with a null
                // service the command is simply not registered.
                service.registerCommand(1, logout);
            }

        }
    }

    @BridgeMethod(value = "logout", sync = "SYNC", privilege = "public")
    public void logout(@BridgeContext d context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "a99d1467da836b097ab17720aeb15179") != null) {
            return;
        } else {
            // Logs before the service lookup, so the call is recorded even when the web view
            // service is missing.
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_webview_service").i("Account", "AccountLogout");
            IWebViewService service = ModuleManager.INSTANCE.getService(IWebViewService.class);
            if (service != null) {
                // No params are passed, which suits the command since its execute never reads
                // them.
                service.handleWebSyncAction(context.d(), 1, "logout", (Map) null);
                context.a(b.b_3.a((JSONObject) null, (String) null));
            } else {
                context.a(b.b_3.a("webviewService not exists", (JSONObject) null));
            }

        }
    }
}
