/*
 * Forwards the cloud game account calls to the ICloudGameService that ModuleManager returns,
 * looking it up again on every call. When no such service is registered, isCloudRuntime returns
 * false and both login methods log an error and return. Each method reports its start and end to
 * the public moduleApiMonitor field, which the proxy wrapper also reports to.
 */
package com.bytedance.ttgame.channel.zennorio;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TTZennoRioService implements ITTCloudGameService {
    /**
     * Log tag for the error LoginLogger writes when the cloud game service is missing.
     */
    private static final String TAG = "gsdk_account_tt_cloud_game_service";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so the proxy wrapper can report its own enter and exit hooks to this same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();


    @Override
    public boolean isCloudRuntime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "592f204b8ba5a6577013a17048018138");
        if(proxyResult != null){
            return (Boolean) proxyResult.result;
        } else {
            moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "isCloudRuntime", new String[]{}, "boolean");
            // The lookup is repeated per call, so a service registered later is picked up on the
            // next call.
            ICloudGameService zennoRioService = ModuleManager.INSTANCE.getService(ICloudGameService.class);
            if (zennoRioService != null) {
                boolean isCloudRuntime = zennoRioService.isCloudRuntime();
                // onApiExit is called on both return paths so each enter is matched by one exit.
                moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "isCloudRuntime", new String[]{}, "boolean");
                return isCloudRuntime;
            }
            // Not having the module is treated as not running in the cloud.
            LoginLogger.e(TAG, "isCloudRuntime -> zennoRio 未引入");
            moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "isCloudRuntime", new String[]{}, "boolean");
            return false;
        }
    }

    @Override
    public void zennoRioLogin(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
        if(PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect, false, "71c9a5aacc42704d2ca8f5e25b7406bd") != null){
             return;
            } else {
            moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "zennoRioLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
                ICloudGameService zennoRioService = ModuleManager.INSTANCE.getService(ICloudGameService.class);
                if (zennoRioService != null) {
                    zennoRioService.zennoRioLogin(activity, iAccountCallback);
                } else {
                    // The missing service is only logged; the exit hook below still runs.
                    LoginLogger.e(TAG, "zennoRioLogin -> zennoRio 未引入");
                }
            moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "zennoRioLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        }
    }

    @Override
    public void zennoRioLoginV2(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
        if(PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect, false, "116ccebdabc3b8107a20b99d2088830f") != null){
             return;
            } else {
            // Reports the method to the monitor as cloudGameLoginV2 while forwarding to
            // zennoRioLoginV2 of the service found.
            moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "cloudGameLoginV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
                ICloudGameService zennoRioService = ModuleManager.INSTANCE.getService(ICloudGameService.class);
                if (zennoRioService != null) {
                    zennoRioService.zennoRioLoginV2(activity, iAccountCallback);
                } else {
                    // As in zennoRioLogin, the callback is never invoked when the module is
                    // absent.
                    LoginLogger.e(TAG, "zennoRioLoginV2 -> zennoRio 未引入");
                }
            // Runs after either branch; if the forwarded login throws, it is skipped.
            moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "cloudGameLoginV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        }
    }
}
