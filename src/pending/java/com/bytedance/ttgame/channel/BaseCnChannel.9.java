package com.bytedance.ttgame.channel;

import android.app.Activity;
import com.bytedance.framwork.core.monitor.MonitorReporter;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameUserInfoResult;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import org.json.JSONObject;

/**
 * Cn channel entry point. Each public method first offers the call to PatchProxy, then wraps one
 * delegate call between moduleApiMonitor.onApiEnter and onApiExit. The two monitor calls sit
 * outside any try/finally, so if the delegate throws, onApiExit is not reached for that call.
 */
public class BaseCnChannel implements IRocketCnApi {

    /**
     * Static hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May stay null. Only isAnomalous uses it, and it checks for null first.
     */
    protected IGLogService iGLogService;

    /**
     * One monitor per channel instance, shared by all API methods.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /****************************Account****************************/
    private IAccountService accountService;

    @Override
    public void requestTrackSDKEvent(String eventName, JSONObject params) {
        // A non-null PatchProxy result means a patch handled the call, so the whole body,
        // including the monitor calls, is skipped. Each method passes its own key string and its
        // own arguments in declaration order.
        if (PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false,
                "7e3043365b4e0a62b66a21fe81a22efc") != null) {
            return;
        }
        // Interface, class and method names plus the parameter type names describe this method for
        // the monitor. The type names are erased, with no generic arguments. Keep them in step
        // with the signature, and keep the enter and exit arguments identical.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "requestTrackSDKEvent",
                new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        // getService must return a non-null IMainInternalService, or this throws before onApiExit.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, params);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "requestTrackSDKEvent",
                new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    private static void sendMonitorCommonLog(JSONObject logJson) {
        if (PatchProxy.proxy(new Object[]{logJson}, null, changeQuickRedirect, true,
                "4de2932e9a1a4da6fda4d5065554f708") != null) {
            return;
        }
        // The same JSON is reported twice under "game_debug_monitor": once to MonitorReporter and
        // once to the SDK monitor log service. Changing the key means changing both calls.
        MonitorReporter.monitorCommonLog("game_debug_monitor", logJson);
        // getService must return a non-null service here, or this throws after the first report
        // has already gone out.
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", logJson);
    }

    private static void gsdkInitMonitor(String error, int errorCode) {
        // Static method, so PatchProxy gets a null target and isStatic == true. The int is boxed
        // to fit the Object[] argument array.
        if (PatchProxy.proxy(new Object[]{error, new Integer(errorCode)}, null, changeQuickRedirect, true,
                "fcd99f2b31d8868612a9b412bd495e1d") != null) {
            return;
        }
        try {
            JSONObject logJson = new JSONObject();
            // org.json puts a null error under "error_msg" by removing that key, so the log then
            // carries only "status".
            logJson.put("status", errorCode);
            logJson.put("error_msg", error);
            sendMonitorCommonLog(logJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "326a8979bc61e64c3cfe8e33b87342ca");
        if (result != null) {
            return (LatestUserInfo) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfoSync", new String[0],
                "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        // accountService must be set before any account method is called. A null field throws
        // here, after onApiEnter.
        LatestUserInfo latestUserInfoSync = accountService.getLatestUserInfoSync();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfoSync", new String[0],
                "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return latestUserInfoSync;
    }

    /****************************Compliance****************************/

    private IProtocolService protocolService;

    @Override
    public boolean checkProtocolVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ea078489383096096f3e79e72d296568");
        if (result != null) {
            // result.result is unboxed. A patch returning null or a non-Boolean here throws
            // instead of returning.
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkProtocolVersion", new String[0], "boolean");
        // protocolService must be non-null by the time this is called.
        boolean checkProtocolVersion = protocolService.checkProtocolVersion();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkProtocolVersion", new String[0], "boolean");
        return checkProtocolVersion;
    }

    @Override
    public int isAnomalous(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "d1699c0c272dbd3ea70cec6a892dc401");
        if (result != null) {
            // Unboxed from the patch result. A null result.result throws NullPointerException.
            return (Integer) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isAnomalous", new String[]{"android.app.Activity"},
                "int");
        // Reported before the try, so the statistic is sent even when the concave check then
        // fails.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("getScreenIsAnomalous", null);
        // -1 is the value returned when IWebViewService.isConcaveDevice throws. Callers cannot
        // tell that case apart from a device that really reports -1.
        int i = -1;
        // Any Exception from the webview service is caught and only logged, so this method never
        // fails because of it. The statistics call above it is outside the try, so its failures
        // still propagate.
        try {
            i = ModuleManager.INSTANCE.getService(IWebViewService.class).isConcaveDevice();
            // iGLogService may be null here. Logging is skipped in that case, but the result is
            // still returned.
            if (iGLogService != null) iGLogService.d("gsdk_webview", "isConcaveDevice:" + i);
        } catch (Exception e) {
            if (iGLogService != null) iGLogService.d("gsdk_webview", "isConcaveDevice error: " + e);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isAnomalous", new String[]{"android.app.Activity"},
                "int");
        return i;
    }

    /****************************RealName****************************/

    private IRealNameService realNameService;

    @Override
    public void realNameVerify(Activity activity, int type, IRealNameCallback<RealNameUserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(type), callback}, this, changeQuickRedirect, false,
                "13f93c7d9d17f2c0e29423941b50fca3") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerify",
                new String[]{"android.app.Activity", "int",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
        // realNameService must be non-null. The verification outcome arrives through callback, so
        // onApiExit marks only the hand-off, not completion.
        realNameService.verifyWithUI(activity, type, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerify",
                new String[]{"android.app.Activity", "int",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
    }

    @Override
    public void secondRealNameVerify(Activity activity, String certNumber, String certName, IRealNameCallback<RealNameUserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, certNumber, certName, callback}, this, changeQuickRedirect, false,
                "02fc22f2da4f0bbab7b93e14a1dfdb49") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "secondRealNameVerify",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
        // Certificate number and name go to the service unchanged. No checks on empty or null
        // values are made at this layer.
        realNameService.secondVerify(activity, certNumber, certName, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "secondRealNameVerify",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
    }

    @Override
    public boolean isVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b8e5bd19c0ddb7cf46bd83d453f7775d");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isVerify", new String[0], "boolean");
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isVerify", new String[0], "boolean");
        // Returns true without consulting realNameService. Only a PatchProxy result can change
        // this answer.
        return true;
    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false,
                "4b65d6a2df9673b55e88a17037bc5c45") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isVerifyV2",
                new String[]{"android.app.Activity",
                "com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener"}, "void");
        // The answer arrives through listener. This method returns before verification is known.
        realNameService.hasVerified(activity, listener);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isVerifyV2",
                new String[]{"android.app.Activity",
                "com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener"}, "void");
    }

    @Override
    public void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "2e820071b31dc4b8b84ce092a57a2823") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkRealNameResult",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
        // The result is delivered via callback. onApiExit runs once checkResult returns.
        realNameService.checkResult(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkRealNameResult",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
    }

    @Override
    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "da257f7f240a0bc5b2295b44b879aace");
        if (result != null) {
            return (Integer) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // The returned int comes straight from accountService. The user info itself arrives
        // through callback.
        int openUserCenter = accountService.openUserCenter(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    @Override
    public int openUserCenter(Activity activity, boolean isFullScreen, IAccountCallback<UserInfoResult> callback) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fill the Object[]
        // argument slot. Example: isFullScreen == true is passed as (byte) 1.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{activity, new Byte(isFullScreen ? (byte) 1 : (byte) 0), callback},
                this, changeQuickRedirect, false, "8514d8995d2be69dca77debc00248854");
        if (result != null) {
            return (Integer) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "boolean",
                "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // Same as the two-argument overload, with the full-screen flag passed through to the
        // account service.
        int openUserCenter = accountService.openUserCenter(activity, isFullScreen, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "boolean",
                "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    @Override
    public int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "b14b06944fa4633927fe291dbaa61f94");
        if (result != null) {
            return (Integer) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openBindMobilePanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // The bind result is reported through callback as IndependentAccountResult.
        int openBindMobilePanel = accountService.openBindMobilePanel(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openBindMobilePanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openBindMobilePanel;
    }

    @Override
    public boolean isCurrentAccountBindPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ba8dee9358ad174e709766eb39c4a53d");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindPhone", new String[0], "boolean");
        boolean currentAccountBindPhone = accountService.isCurrentAccountBindPhone();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindPhone", new String[0], "boolean");
        return currentAccountBindPhone;
    }

    @Override
    public boolean isCurrentAccountBindTT() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "72dee27fcb5ac318515c51d79da9115e");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[0], "boolean");
        boolean currentAccountBindTT = accountService.isCurrentAccountBindTT();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[0], "boolean");
        return currentAccountBindTT;
    }

    @Override
    public boolean isCurrentAccountBindDY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "7a282262b75fb06f43d981e73b5cdf99");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[0], "boolean");
        boolean currentAccountBindDY = accountService.isCurrentAccountBindDY();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[0], "boolean");
        return currentAccountBindDY;
    }

    @Override
    public boolean checkHasBindTapTap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "2f6e908d090a249830aa58e8cbe8cc6c");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindTapTap", new String[0], "boolean");
        boolean checkHasBindTapTap = accountService.checkHasBindTapTap();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindTapTap", new String[0], "boolean");
        return checkHasBindTapTap;
    }

    @Override
    public void releaseGuest(ICallback<ReleaseResult> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                "c86c377ba0c22fab91d6d793072bc025") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest",
                new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Outcome delivered asynchronously through callback as ReleaseResult.
        accountService.releaseGuest(callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest",
                new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

}
