/*
 * Implements the callback interface that BRNManager uses to ask the host SDK for environment
 * values, device data, logging, monitoring, network requests and web views. Nearly every method
 * first calls PatchProxy.proxy with the static patchRedirect. A non-null result becomes the
 * method's answer; otherwise the body reads services looked up from ModuleManager.INSTANCE or
 * static helpers such as RnEnvHelper, GPMReporter, RNEngineService and UnityMessenger. Static
 * fields cache the derived gumiho version and the device descriptors for all instances, so values
 * found once are reused. Requests are built on a Retrofit instance for
 * ChannelConstants.GSDK_SERVER_URL and wrapped in RNCallWrapper. Errors and web view closes reach
 * the game as messages through UnityMessenger.
 */
package gsdk.impl.rncore.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.BaseRNErrorException;
import com.bytedance.react.framework.core.PayResultListener;
import com.bytedance.react.framework.model.ShareEventCallback;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.ReactEngineBaseService;
import com.bytedance.ttgame.module.rn.api.IRnEngineNetworkApi;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.bytedance.ttnet.http.RequestContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state; the only state is static, so every instance handed to BRNManager
 * shares the same caches.
 */
public class RnExtendCallbackImpl implements BRNManager.BRNExtendCallBack {

    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous web
     * view callbacks, which declare their own field of the same name. When proxy returns null, the
     * method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns a fixed false. Unlike most methods here it makes no PatchProxy call, so its answer
     * cannot be redirected.
     */
    @Override
    public boolean astcSupport() {
        return false;
    }

    @Override
    public boolean isCnFlavor() {
        // For methods that return a value, the redirected result is cast to the return type. A
        // redirected value of another type would throw ClassCastException at this cast.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a1660d3881c1ecfcb8ddcf5ce9162d3d");
        if (result != null) {
            return (Boolean) result.result;
        }
        return FlavorUtilKt.isCnFlavor();
    }

    /**
     * The body is empty, so shareParams are ignored and shareCallback is never invoked from here.
     */
    @Override
    public void onShareStart(Activity activity, Map<String, Object> shareParams, ShareEventCallback shareCallback) {

    }

    @Override
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        // In void methods only the null check matters: a non-null result means the redirected code
        // handled the call and the body is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "e75653abfd66638940935eda0f934c23") != null) {
            return;
        }
        // The share service is optional. When it is not registered, the activity result is dropped
        // without error.
        if (ModuleManager.INSTANCE.getService(IShareService.class) != null) {
            ModuleManager.INSTANCE.getService(IShareService.class).handleShareResultOnActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public boolean isSanbox() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "25d61b5d4b7ecb6b6184b4f5cc88b90b");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Expects IMainInternalService and its SDK config to be present, since neither is
        // null-checked before reading mIsSandBox.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsSandBox;
    }

    @Override
    public int getServerRegion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "53be0574d9c173316a1dbf2f7740f386");
        if (result != null) {
            return (Integer) result.result;
        }
        // The region comes from RnEnvHelper, not from the SDK config that isSanbox and isBoe read.
        return RnEnvHelper.getServerRegion();
    }

    @Override
    public boolean isBoe() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "84a017209343a673223a91018f0286f8");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Has the same preconditions as isSanbox; the flag is read fresh on every call.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsBoe;
    }

    /** Logged in while the SDK holds the user's unique id (as the RN util module's isLogin reads it). */
    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
    }

    @Override
    public String getServerDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9f775c70a8daf0d3f0a198d03ee70e15");
        if (result != null) {
            return (String) result.result;
        }
        // Reads the same source as getServerDeviceIdAgent, so both return the same id.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public String getAppID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6b7d5815897deffa19fe0bed14d0e468");
        if (result != null) {
            return (String) result.result;
        }
        // Returns null rather than throwing when the config has not been set yet. The service
        // itself is still expected to exist.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null){
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
        } else {
            return null;
        }
    }

    /**
     * Cache for getGumihoVersion, shared by all instances. An empty value means not yet derived.
     * getCommonParams declares a local variable of the same name that shadows this field.
     */
    private static String gumihoVersion = "";

    @Override
    public String getGumihoVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c6aa28d64800cc5aeb2c464aa0afa04a");
        if (result != null) {
            return (String) result.result;
        }
        // Derivation runs only while the cache is empty. The full version is split on dots and
        // underscores and must yield exactly four parts. The first two parts and the fourth, cut
        // at its first '-', are kept. Example: "5.6.7_8-beta" splits into 5, 6, 7 and "8-beta",
        // giving "5.6.8". The third part is dropped. A three-part string such as "5.6.7" derives
        // nothing.
        if (TextUtils.isEmpty(gumihoVersion)){
            String version = RnEnvHelper.getFullVersion();
            if (!TextUtils.isEmpty(version)) {
                String[] versions = version.split("[._]");
                if (versions.length == 4 && versions[3] != null) {
                    String bugFixedVer = versions[3];
                    int preBugFixIndex = bugFixedVer.indexOf('-');
                    if (preBugFixIndex != -1) {
                        bugFixedVer = bugFixedVer.substring(0, preBugFixIndex);
                    }
                    gumihoVersion = versions[0] + "." + versions[1] + "." + bugFixedVer;
                }
            }
        }
        // The fallback is written into the cache, so once it is used, later calls never retry
        // derivation, even if RnEnvHelper later reports a full version.
        if(TextUtils.isEmpty(gumihoVersion)){
            gumihoVersion = "3.11.0";
        }
        return gumihoVersion;
    }

    @Override
    public String getInstallId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "04ce71e307f96acf5e196ed6bc106650");
        if (result != null) {
            return (String) result.result;
        }
        // Returns an empty string rather than null when the main service is not registered.
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null) {
            return service.getInstallId();
        }
        return "";
    }

    /**
     * Returns null, so callers get no risk bundle from this implementation.
     */
    @Override
    public Bundle getCommonRiskInfo() {
        return null;
    }

    @Override
    public Application getApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "27dd40074ba10468706e19fc0803c71c");
        if (result != null) {
            return (Application) result.result;
        }
        // Returns null while the app context is unset. Otherwise it casts that context to
        // Application, which throws ClassCastException if some other Context was stored.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() == null) {
            return null;
        }
        return (Application) ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
    }

    /**
     * The body is empty; routes passed here are not handled.
     */
    @Override
    public void parserRoute(String path) {

    }

    @Override
    public void postReactException(Exception e, HashMap map) {
        if (PatchProxy.proxy(new Object[]{e, map}, this, patchRedirect, false, "a47899f6475041f97b64fd74c10ccdb0") != null) {
            return;
        }
        // Exceptions are reported only when the release bundle is in use. With debug bundles the
        // call returns without reporting.
        if (RNConfig.USE_RELEASE_BUNDLE ==true){
            String appID = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
            // A null map is replaced so the tags below can always be added. A non-null map belongs
            // to the caller and is changed in place.
            if (map == null) {
                map = new HashMap();
            }
            // These three keys overwrite any caller values under the same names. getGumihoVersion
            // may fill its cache as a side effect.
            map.put("gumiho_version", getGumihoVersion());
            map.put("AID", appID);
            map.put("environment",ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());

            RnEnvHelper.reportException(e, map);
        }
    }

    @Override
    public String getDefinedPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "894680c405ef82a7b62ab5b6ce8a5291");
        if (result != null) {
            return (String) result.result;
        }
        // Returns an empty string instead of null when no app context is available yet.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getPackageName();
        }
        return "";
    }

    @Override
    public void logSceneEvent(String eventName, String paramsJsonStr) {
        if (PatchProxy.proxy(new Object[]{eventName, paramsJsonStr}, this, patchRedirect, false, "74769d516d723ab6481bd5477766c5c1") != null) {
            return;
        }
        // Forwards the event name and its JSON string unchanged. Any parsing happens in
        // GPMReporter.
        GPMReporter.logSceneInfo(eventName, paramsJsonStr);
    }

    @Override
    public void logMemoryUsage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "00d56bcbaf72622088b1ca8fe83b890a") != null) {
            return;
        }
        // Takes no parameters; what is measured is up to GPMReporter.
        GPMReporter.logMemoryUsage();
    }

    /**
     * Spelled as the interface declares it. It returns the same context as getAppContext but has
     * its own patch entry.
     */
    @Override
    public Context getApplicatonContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e556cfaa5b27874723d8b0484352234c");
        if (result != null) {
            return (Context) result.result;
        }
        // May return null before the main service has an app context.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
    }

    @Override
    public Context getAppContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "91289a2f2c507be8a253a6407520200f");
        if (result != null) {
            return (Context) result.result;
        }
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
    }

    @Override
    public String getServerDeviceIdAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b323b214412d4def4cabeb2d1abf2e17");
        if (result != null) {
            return (String) result.result;
        }
        // Same value as getServerDeviceId, reached through a separate patch entry.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public void sendLog(String eventName, JSONObject log) {
        if (PatchProxy.proxy(new Object[]{eventName, log}, this, patchRedirect, false, "cf0a9d7a63b00532d2658cd0a0dbcbad") != null) {
            return;
        }
        // Expects the main service to be registered; there is no null check.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName,log);
    }

    @Override
    public void sendLog(boolean reportImmediately, String eventName, JSONObject log) {
        // Boolean arguments go to PatchProxy as a Byte, 1 for true and 0 for false, because the
        // argument array holds only objects. requestNetwork and showWebView use the same packing.
        if (PatchProxy.proxy(new Object[]{new Byte(reportImmediately ? (byte) 1 : (byte) 0), eventName, log}, this, patchRedirect, false, "63bda0336b8ee80baea824a784990d29") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(reportImmediately,eventName,log);
    }

    @Override
    public int isEmulator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "95ca2223275b9a4e3518a8744ab40bb3");
        if (result != null) {
            return (Integer) result.result;
        }
        // Takes the context from BRNManager rather than from the main service. The int result is
        // passed on unchanged, and getCommonParams puts it under rnisrealmodel.
        return RNEngineService.getIsEmulator(BRNManager.newInstance().getApplicatonContext());
    }

    @Override
    public void handleError(Exception exception, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{exception, bundle}, this, patchRedirect, false, "356259bbd2acde3067ea1aecc4d1a614") != null) {
            return;
        }
        // Builds the payload for the game. A BaseRNErrorException supplies its own code, any other
        // exception gets "-2001", and a null exception gets "-9999" with an empty message.
        Map data = new HashMap();
        if (exception != null) {
            if (exception instanceof BaseRNErrorException) {
                data.put("error_code", ((BaseRNErrorException) exception).getCode());
            } else {
                data.put("error_code", "-2001");
            }
            data.put("error_msg", exception.getMessage());

        } else {
            data.put("error_code", "-9999");
            data.put("error_msg", "");
        }

        // Bundle.getString with a default returns the default when the key is missing or its value
        // is null. A bundle without "type" therefore still yields scene_type "0".
        if (bundle != null) {
            data.put("scene_type", bundle.getString("type", "0"));
            data.put("ingame_id", bundle.getString("inGameID", ""));

        } else {
            data.put("scene_type", "0");
            data.put("ingame_id", "");
        }

        // The check also receives a null bundle. Errors are sent to the game only when not in
        // preload view mode, so errors from preloaded views stay silent here.
        if (!BRNPreloadViewManager.isPreloadViewMode(bundle)) {
            UnityMessenger.send(UnityMessenger.createMessage("error_message", data));
        }
    }

    @Override
    public String getDeviceLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "24e839628ca4f9859dbb0a67b0156218");
        if (result != null) {
            return (String) result.result;
        }
        // The level is read from the engine service on each call and is never cached.
        // getCommonParams and getCommonDeviceInfo also call this method.
        return ReactEngineBaseService.getInstance().getDeviceLevel();
    }

    /**
     * The body is empty, so the listener is never called and no payment result is returned from
     * here.
     */
    @Override
    public void pay(Activity activity, HashMap<String, Object> extra, PayResultListener listener) {

    }

    @Override
    public String getRegisterCountry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8a23a4acdd9b082697c3c75b01dbbdbc");
        if (result != null) {
            return (String) result.result;
        }
        // Uses the JVM default locale, not any account data. For example, en_US gives "US", and a
        // locale without a country gives an empty string.
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getGlobalVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "204ff03669714830117a8dc3689901bc");
        if (result != null) {
            return (String) result.result;
        }
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
    }

    @Override
    public String getSDKVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9fc28497045c12432eba87943f827a7a");
        if (result != null) {
            return (String) result.result;
        }
        // getGlobalVersion and getSDKVersion both read IGameSdkConfigService but return different
        // values.
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
    }

    @Override
    public void sendMessageToGame(String messageName, Map dataMap, String betaTag) {
        if (PatchProxy.proxy(new Object[]{messageName, dataMap, betaTag}, this, patchRedirect, false, "e8fa56a72a24394cb3f69cda925f1442") != null) {
            return;
        }

        // The fourth argument is always an empty string. The message name, map and betaTag pass
        // through unchanged.
        UnityMessenger.send(UnityMessenger.createMessageWithType(messageName, dataMap, betaTag, ""));
    }

    /**
     * Device descriptors shared by getCommonParams and getCommonDeviceInfo. Once a field holds
     * "unknown", it is no longer empty, so the GPM service is never asked again for it.
     */
    private static String ramSize = "";
    private static String cpuModel = "";
    private static String gpuModel = "";
    /**
     * Filled only by getCommonParams.
     */
    private static String gameId = "";

    @Override
    public Map<String, Object> getCommonParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c668268e184380000c154fbd047d9fa4");
        if (result != null) {
            return (Map) result.result;
        }

        // A new map is built on each call, so callers may modify it. Only the device descriptors
        // and game id are cached.
        Map<String, Object> commonParams = new HashMap<>();
        // The value is the int from isEmulator.
        commonParams.put("rnisrealmodel", this.isEmulator());
        // Unless a redirected getGumihoVersion returns empty, the fallback guarantees a value, so
        // gumiho_version is normally present.
        String gumihoVersion = getGumihoVersion();
        if (!TextUtils.isEmpty(gumihoVersion)) {
            commonParams.put("gumiho_version",gumihoVersion);
        }
        IGPMService gpmService = ModuleManager.INSTANCE.getService(IGPMService.class);
        ICoreInternalService coreInternalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);

        // gpuModel is queried from the GPM service here as in getCommonDeviceInfo, and falls back
        // to "unknown" only when the service is absent or returns nothing.
        if (TextUtils.isEmpty(gpuModel) && gpmService != null) {
            gpuModel = gpmService.getGPUModel();
        }
        if (TextUtils.isEmpty(gpuModel)) {
            gpuModel = "unknown";
        }
        if (TextUtils.isEmpty(ramSize) && gpmService != null) {
            ramSize = String.valueOf(gpmService.getRAMSize());
        }
        if (TextUtils.isEmpty(ramSize)) {
            ramSize = "unknown";
        }
        if (TextUtils.isEmpty(cpuModel) && gpmService != null) {
            cpuModel = gpmService.getCPUModel();
        }
        if (TextUtils.isEmpty(cpuModel)) {
            cpuModel = "unknown";
        }
        // Unlike the three device fields, gameId gets no placeholder. An empty or null id is put
        // into the map as is and is looked up again on the next call.
        if (TextUtils.isEmpty(gameId) && coreInternalService != null) {
            gameId = coreInternalService.getGameId();
        }
        commonParams.put("gumiho_gpu", gpuModel);
        commonParams.put("gumiho_ram", ramSize);
        commonParams.put("gumiho_cpu", cpuModel);
        // Computed fresh on each call rather than cached.
        commonParams.put("gumiho_conf_level", this.getDeviceLevel());
        commonParams.put("game_id", gameId);


        return commonParams;
    }

    @Override
    public Bundle getCommonDeviceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "46be04cd583083b93aa1263fecc1d14a");
        if (result != null) {
            return (Bundle) result.result;
        }
        // Returns the same device fields as getCommonParams, as Bundle strings. It has no
        // rnisrealmodel, gumiho_version or game_id, and it does not touch gameId.
        Bundle params = new Bundle();
        IGPMService gpmService = ModuleManager.INSTANCE.getService(IGPMService.class);
        // Filling the shared caches here also affects getCommonParams, and the reverse holds too.
        // Whichever method runs first decides the cached values.
        if (TextUtils.isEmpty(gpuModel) && gpmService != null) {
            gpuModel = gpmService.getGPUModel();
        }
        if (TextUtils.isEmpty(gpuModel)) {
            gpuModel = "unknown";
        }
        if (TextUtils.isEmpty(ramSize) && gpmService != null) {
            ramSize = String.valueOf(gpmService.getRAMSize());
        }
        if (TextUtils.isEmpty(ramSize)) {
            ramSize = "unknown";
        }

        if (TextUtils.isEmpty(cpuModel) && gpmService != null) {
            cpuModel = gpmService.getCPUModel();
        }
        if (TextUtils.isEmpty(cpuModel)) {
            cpuModel = "unknown";
        }


        params.putString("gumiho_gpu", gpuModel);
        params.putString("gumiho_ram", ramSize);
        params.putString("gumiho_cpu", cpuModel);
        params.putString("gumiho_conf_level", this.getDeviceLevel());
        return params;
    }

    @Override
    public String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ca81b76a7fcc0077ad205bf24607a23d");
        if (result != null) {
            return (String) result.result;
        }
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null){
            // Unlike getAppID, this does not null-check the SDK config. It returns null only when
            // the main service is missing.
            return service.getSdkConfig().channel;
        } else {
            return null;
        }
    }

    @Override
    public String getChannelOp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "eb771f3e7d74f05f9919a70408bfe7cd");
        if (result != null) {
            return (String) result.result;
        }
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null){
            // Follows the same null rules as getChannel.
            return service.getSdkConfig().getChannelOp();
        } else {
            return null;
        }

    }

    @Override
    public String getGumihoHost() {
        // The same base URL that createRetrofit uses for every request built in this class.
        return ChannelConstants.GSDK_SERVER_URL;
    }

    @Override
    public void logSceneStart(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, "c0edf56e9368ab0821287da4258e690e") != null) {
            return;
        }
        // Forwards the params map unchanged to GPMReporter.
        GPMReporter.logSceneStart(params);
    }

    @Override
    public void logSceneEnd() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3311a6a939d762da09733fd9a06021b8") != null) {
            return;
        }
        // Takes no arguments. It forwards only the end event, with no scene identifier.
        GPMReporter.logSceneEnd();
    }

    @Override
    public int[] getFPSflag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ec59fab0b249e7ee27254e4567a2c1fb");
        if (result != null) {
            return (int[]) result.result;
        }
        // Checks that the engine instance exists, then reads the flag through the static accessor.
        // If there is no instance, the default {0, 0} is returned.
        if (ReactEngineBaseService.getInstance() != null) {
            return ReactEngineBaseService.getFPSflag();
        }

        return new int[]{0,0};
    }

    @Override
    public String getAccessToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "caa4c013b6dda5634c42b9c3cf0806bb");
        if (result != null) {
            return (String) result.result;
        }
        IGameSdkConfigService iGameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);

        // Returns an empty string rather than null when the config service is missing.
        if (iGameSdkConfigService != null) {
            return iGameSdkConfigService.getAccessToken();
        }
        return "";
    }

    @Override
    public boolean isDebug() {
        // The inverse of USE_RELEASE_BUNDLE, the flag that also decides whether postReactException
        // reports.
        return !RNConfig.USE_RELEASE_BUNDLE;
    }

    @Override
    public int getBundleMode() {
        return RNConfig.BUNDLE_MODE;
    }

    @Override
    public String encrypt(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "ca7060ea102783f82eea85b9931da1d0");
        if (result != null) {
            return (String) result.result;
        }

        // Null or empty input returns "" without calling AesCbcUtils.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        try {
            return AesCbcUtils.encrypt(String.valueOf(content));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public String[] getVersionCode(String branch, String moduleName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{branch, moduleName}, this, patchRedirect, false, "1bfe91ea804cbab4fdb10f87cbbea52b");
        if (result != null) {
            return (String[]) result.result;
        }

        // The branch and module name pass through unchanged; the result array comes directly from
        // RNEngineService.
        return RNEngineService.getVersionCode(branch, moduleName);
    }

    @Override
    public boolean downloadPackage(List<String> sceneInfo) {
        // Returns a fixed false and starts no download.
        return false;
    }

    @Override
    public <T> T createRetrofit(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, patchRedirect, false, "5e60464dabde88b0d0235a1b8a2488f1");
        if (result != null) {
            return (T) result.result;
        }
        // Expects IRetrofitService to be registered. Each request method below calls this once per
        // request to get an IRnEngineNetworkApi implementation.
        return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(clazz);
    }

    @Override
    public <T> NetworkCall requestNetwork(boolean isPost, boolean isFormDataPost, String url, Map<String, Object> queryParams, Map<String, String> reqForms, Map<String, Object> extraQueryParams, Class<T> responseType, Object extraRetrofit, Map<String, String> extHeaderParams, String json, boolean alog, boolean withCommonParams) {

        // All twelve arguments are packed for the patch check, with the four booleans as Bytes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isPost ? (byte) 1 : (byte) 0), new Byte(isFormDataPost ? (byte) 1 : (byte) 0), url, queryParams, reqForms, extraQueryParams, responseType, extraRetrofit, extHeaderParams, json, new Byte(alog ? (byte) 1 : (byte) 0), new Byte(withCommonParams ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ab6ce36892cfa3d7c7629741b0c10204");
        if (result != null) {
            return (NetworkCall) result.result;
        }

        Call rxCall;

        // With common params, requests go through the header-aware API calls, and BRNManager's
        // common params are attached. Without them, the V2 calls receive only the URL, form or
        // query map and the extra query map.
        if (withCommonParams) {
            List<Header> hlist = null;
            // hlist stays null when no extra headers are given. Otherwise each map entry becomes
            // one Header, in the map's iteration order.
            if (extHeaderParams != null) {
                hlist = new ArrayList<Header>();
                Iterator<Map.Entry<String, String>> it = extHeaderParams.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    hlist.add(new Header(key, value));
                }
            }
            if (isPost) {
                if (isFormDataPost) {
                    rxCall = createRetrofit(IRnEngineNetworkApi.class).getRequestPost(true, url, hlist, reqForms, null, BRNManager.newInstance().getCommonParams());
                } else {
                    // A null or empty json is sent as an empty body that still carries the JSON
                    // content type.
                    if (TextUtils.isEmpty(json)) {
                        json = "";
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    rxCall = createRetrofit(IRnEngineNetworkApi.class).getRequestPostJSON(true, url, hlist, body, null, BRNManager.newInstance().getCommonParams());
                }
            } else {
                // Passes null where the timeout variant passes its RequestContext, so this method
                // never sets per-request timeouts.
                rxCall = createRetrofit(IRnEngineNetworkApi.class).getRequestGet(true, url, null, hlist, null, BRNManager.newInstance().getCommonParams());
            }
        } else {
            if (isPost) {
                rxCall = createRetrofit(IRnEngineNetworkApi.class).getRequestPostV2(url, reqForms, extraQueryParams);
            } else {
                rxCall = createRetrofit(IRnEngineNetworkApi.class).getRequestGetV2(url, queryParams, extraQueryParams);
            }
        }

        // Wraps the call with the expected response class; the caller runs it through the returned
        // NetworkCall.
        return new RNCallWrapper<T>(rxCall, responseType);
    }

    @Override
    public <T> NetworkCall requestNetworkWithTimeout(boolean isPost, boolean isFormDataPost, String url, Map<String, Object> queryParams,
                                         Map<String, String> reqForms, Map<String, Object> extraQueryParams, Class<T> responseType,
                                         Object extraRetrofit, Map<String, String> extHeaderParams, String json, boolean alog,
                                         boolean withCommonParams,HashMap timeoutConfig) {

        // Behaves like requestNetwork, with an extra timeoutConfig that becomes a RequestContext.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isPost ? (byte) 1 : (byte) 0), new Byte(isFormDataPost ? (byte) 1 : (byte) 0), url, queryParams, reqForms, extraQueryParams, responseType, extraRetrofit, extHeaderParams, json, new Byte(alog ? (byte) 1 : (byte) 0), new Byte(withCommonParams ? (byte) 1 : (byte) 0), timeoutConfig}, this, patchRedirect, false, "64d09e98e71b313c2ffe3118956728a6");
        if (result != null) {
            return (NetworkCall) result.result;
        }

        Call rxCall;
        RequestContext requestContext = null;
        // A RequestContext is created only when timeoutConfig is given. Each present key must map
        // to a Double; any other type throws ClassCastException, and a null value throws
        // NullPointerException. Values are cut to whole numbers, so 1500.9 becomes 1500.
        if (timeoutConfig != null) {
            requestContext = new RequestContext();

            // normal_timeout fills socket_connect_timeout; the other three keys fill fields of the
            // same name.
            if (timeoutConfig.containsKey("normal_timeout")) {
                Double normal_timeout = (Double)timeoutConfig.get("normal_timeout");
                requestContext.socket_connect_timeout = normal_timeout.longValue();
            }

            if (timeoutConfig.containsKey("socket_read_timeout")) {
                Double socket_read_timeout = (Double)timeoutConfig.get("socket_read_timeout");
                requestContext.socket_read_timeout = socket_read_timeout.longValue();
            }

            if (timeoutConfig.containsKey("socket_write_timeout")) {
                Double socket_write_timeout = (Double)timeoutConfig.get("socket_write_timeout");
                requestContext.socket_write_timeout = socket_write_timeout.longValue();
            }

            if (timeoutConfig.containsKey("protect_timeout")) {
                Double protect_timeout = (Double)timeoutConfig.get("protect_timeout");
                requestContext.protect_timeout = protect_timeout.longValue();
            }
        }


        // Only the header-aware calls in this branch receive requestContext. The V2 calls below
        // take no RequestContext argument, so timeoutConfig has no effect when withCommonParams is
        // false.
        if (withCommonParams) {
            List<Header> hlist = null;
            if (extHeaderParams != null) {
                hlist = new ArrayList<Header>();
                Iterator<Map.Entry<String, String>> it = extHeaderParams.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    hlist.add(new Header(key, value));
                }
            }
            if (isPost) {
                if (isFormDataPost) {
                    rxCall = createRetrofit(IRnEngineNetworkApi.class).getRequestPost(true, url, hlist, reqForms, requestContext, BRNManager.newInstance().getCommonParams());
                } else {
                    if (TextUtils.isEmpty(json)) {
                        json = "";
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    rxCall = createRetrofit(IRnEngineNetworkApi.class).getRequestPostJSON(true, url, hlist, body, requestContext, BRNManager.newInstance().getCommonParams());
                }
            } else {
                rxCall = createRetrofit(IRnEngineNetworkApi.class).getRequestGet(true, url, null, hlist, requestContext, BRNManager.newInstance().getCommonParams());
            }
        } else {
            if (isPost) {
                rxCall = createRetrofit(IRnEngineNetworkApi.class).getRequestPostV2(url, reqForms, extraQueryParams);
            } else {
                rxCall = createRetrofit(IRnEngineNetworkApi.class).getRequestGetV2(url, queryParams, extraQueryParams);
            }
        }

        return new RNCallWrapper<T>(rxCall, responseType);
    }

    @Override
    public boolean showWebView(Context context, String url, String inGameId, String orientation, boolean addSign) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, inGameId, orientation, new Byte(addSign ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "fdc5d6be4761ee42715ebd2ecd677dbb");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Returns false only when there is no context or no web view service. Otherwise it returns
        // true once the page is handed to the service, which does not mean the page loaded.
        final IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (context == null || webViewService == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from_source", "rn-android");

        // "sensorLandscape" maps to 1 and "sensorPortrait" to 2. Any other value, including null
        // or empty, maps to 0.
        int orien = 0;
        if (!TextUtils.isEmpty(orientation)) {
            if (orientation.equals("sensorLandscape")) {
                orien = 1;
            } else if (orientation.equals("sensorPortrait")) {
                orien = 2;
            }
        }
        bundle.putInt("orientation", orien);

        // Signing appends the current role_id and server_id as query parameters. For example, a
        // URL with query a=1 becomes a=1&role_id=<role>&server_id=<server>. The config service
        // must be registered on this path.
        if (addSign) {
            Uri.Builder b = Uri.parse(url).buildUpon();
            b.appendQueryParameter("role_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleId());
            b.appendQueryParameter("server_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getServerId());
            webViewService.showWebViewWithCallback(context, "", b.build().toString(), bundle, new IExitWebViewCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onExit() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "338053c6efaf08466bdd9e003e9fd000") != null) {
                        return;
                    }
                    // Tells the game the page closed. pageType and page_type carry the same value:
                    // 1 when inGameId is empty, 2 otherwise.
                    Map map = new HashMap();
                    map.put("operation", "close");
                    map.put("data", "");
                    map.put("pageType", TextUtils.isEmpty(inGameId) ? 1 : 2);
                    map.put("page_type", TextUtils.isEmpty(inGameId) ? 1 : 2);
                    map.put("ingame_id", inGameId);
                    map.put("desc", "rnH5Close");
                    map.put("type", 1);
                    sendMessageToGame("window_status_change", map, "");
                }
            }, new IWebViewErrorCodeCallback() {
                // The body is empty, so web view errors are not reported to the game.
                @Override
                public void onErrorResponse(GSDKError error) {

                }
            });
        } else {
            // Unsigned path: the URL is passed as given, with the same exit message as the signed
            // path.
            webViewService.showWebViewWithCallback(context, "", url, bundle, new IExitWebViewCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onExit() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d5625ace051492d339b49c02873121f2") != null) {
                        return;
                    }
                    Map map = new HashMap();
                    map.put("operation", "close");
                    map.put("data", "");
                    map.put("pageType", TextUtils.isEmpty(inGameId) ? 1 : 2);
                    map.put("page_type", TextUtils.isEmpty(inGameId) ? 1 : 2);
                    map.put("ingame_id", inGameId);
                    map.put("desc", "rnH5Close");
                    map.put("type", 1);
                    sendMessageToGame("window_status_change", map, "");
                }
            }, new IWebViewErrorCodeCallback() {
                @Override
                public void onErrorResponse(GSDKError error) {

                }
            });
        }
        return true;
    }

    @Override
    public void reportMonitor(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{eventName, category, metric, extra}, this, patchRedirect, false, "dc572f1a459c1dc253f8e22f2a8f913f") != null) {
            return;
        }

        // Wraps extra under the key "extra". Under org.json, putting a null value removes the key,
        // so a null extra leaves the wrapper empty.
        JSONObject extraWrapper = new JSONObject();
        try {
            extraWrapper.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same event goes to both the main service and the monitor log service, and both are
        // expected to be registered.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(eventName, category, metric, extraWrapper);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(eventName, category, metric, extraWrapper);
    }

    @Override
    public void sendMonitorCommonLog(JSONObject params) {
        if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, "cbf467fdeb5b0322cd46aae6b4d4b163") != null) {
            return;
        }

        // Every call uses the fixed log type "game_debug_monitor"; params are forwarded to both
        // services.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog("game_debug_monitor", params);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", params);
    }

    @Override
    public HashMap getCommonInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "58c5bcab9e1e01512fb7085d57d95d59");
        if (result != null) {
            return (HashMap) result.result;
        }
        HashMap commonInfo = RNEngineService.getCommonInfo();
        // A null result becomes an empty map, so callers never receive null from here unless the
        // call is redirected.
        if (commonInfo == null) {
            return new HashMap();
        }

        return commonInfo;
    }

    @Override
    public List<Map<String, Object>> getPrefetchImage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a3534b6c2504b7cb2605c36d643304f8");
        if (result != null) {
            return (List) result.result;
        }
        // Returns whatever RNEngineService gives, with no null replacement, unlike getCommonInfo.
        return RNEngineService.getPrefetchImage();
    }

    @Override
    public List<HashMap<String, Object>> getPrefetchData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "22bafad55c95241f18a875d89372f404");
        if (result != null) {
            return (List) result.result;
        }
        // Like getPrefetchImage, the list is returned without a null check.
        return RNEngineService.getPrefetchData();
    }

    @Override
    public String getAppLanguage() {
        // Returns a fixed null with no patch check.
        return null;
    }
}
