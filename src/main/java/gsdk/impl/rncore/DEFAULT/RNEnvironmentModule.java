/*
 * Answers environment queries from a React Native bridge. Each method gathers values from
 * ModuleManager service lookups, BRNManager.newInstance() and RocketUidProvider into a map and
 * hands it to the caller's IRNCallback. Every bridge method except getConstants brackets its work
 * with BridgeLogUtil begin and end (or error) reports, tagged with the shared module name plus the
 * method name. If setModuleName has not been called, string concatenation makes that prefix
 * "null". isEmulator is the only call that answers asynchronously. getConstants returns its map
 * directly, with no callback and no logging.
 */
package gsdk.impl.rncore.DEFAULT;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.modules.IEnvironmentInterface;
import com.bytedance.ttgame.module.rn.modules.IRNCallback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RNEnvironmentModule implements IEnvironmentInterface {
    /**
     * Static, so a name set through any instance becomes the log prefix for every instance.
     */
    private static String moduleName;

    @Override
    public void setModuleName(String name) {
        moduleName = name;
    }

    private String getModuleName(){
        return moduleName;
    }

    @Override
    public void getCommonInfo(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getModuleName()+"-getCommonInfo","");
        final Map<String, String> nativeParams = new HashMap<>();
        final Map<String, String> finalParams = new HashMap<>();
        // The applog service fills finalParams first and its entries are copied over, so every key
        // put below replaces a same-named key the service may have written.
        ModuleManager.INSTANCE.getService(IAppLogService.class).putCommonParams(finalParams, false);
        nativeParams.putAll(finalParams);

        nativeParams.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        // Language and country are joined with an underscore, e.g. "en" and "US" give "en_US"; a
        // locale with no country gives "en_".
        nativeParams.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        nativeParams.put("did", BRNManager.newInstance().getServerDeviceId());
        // One of two fixed app ids, chosen by whether the build is the CN flavor; the same check
        // picks which SDK version getter supplies sdk_version.
        nativeParams.put("sdk_app_id", String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 :
                1782));
        nativeParams.put("sdk_version", FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() :
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion()
        );
        nativeParams.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
        nativeParams.put("server_id",BRNManager.newInstance().getServerID());
        nativeParams.put("role_id",BRNManager.newInstance().getHostRoleID());
        nativeParams.put("role_name",BRNManager.newInstance().getRoleName());
        nativeParams.put("friend_role_id",BRNManager.newInstance().getHostRoleID());
        nativeParams.put("friend_uid",BRNManager.newInstance().getHostOpenID());
        nativeParams.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        nativeParams.put("sdk_open_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        // A missing SDK config yields "" instead of a NullPointerException from getChannelOp().
        nativeParams.put("channel",ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ?
                "" : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
        // Both location keys carry the same default code, turned into text with String.valueOf.
        nativeParams.put("hostLoaction", String.valueOf(RocketUidProvider.getDefaultCode()));
        nativeParams.put("serverRegion", String.valueOf(RocketUidProvider.getDefaultCode()));
        nativeParams.put("secretUid", RocketUidProvider.getSecPlatformUid());

        // The map is delivered synchronously on the calling thread, before the end report is
        // logged.
        callback.onSuccess(nativeParams);
        BridgeLogUtil.reportEnd(getModuleName()+"-getCommonInfo","");
    }

    @Override
    public void getCommonParams(final IRNCallback callback) {
        BridgeLogUtil.reportBegin(getModuleName()+"-getCommonParams","");
        final Map<String, String> params = new HashMap<>();
        ModuleManager.INSTANCE.getService(IAppLogService.class).putCommonParams(params, false);

        // Uses the same key derivations as getCommonInfo but omits role, server, friend, channel
        // and uid entries, and adds game_id.
        params.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        params.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        params.put("did", BRNManager.newInstance().getServerDeviceId());
        params.put("sdk_app_id", String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 :
                1782));
        params.put("sdk_version",  FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() :
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());

        params.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
        params.put("game_id", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId());

        // The callback receives a separate copy of params rather than params itself.
        final Map<String, String> tempMap = new HashMap<>();
        tempMap.putAll(params);

        callback.onSuccess(tempMap);
        BridgeLogUtil.reportEnd(getModuleName()+"-getCommonParams","");

    }

    @Override
    public void getEnv(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getModuleName()+"-getEnv","");
        HashMap<String, String> env = new HashMap<>();
        env.put("env", ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());
        // hostLocation and serverRegion share the same default code as in getCommonInfo.
        env.put("hostLocation", String.valueOf(RocketUidProvider.getDefaultCode()));
        env.put("serverRegion", String.valueOf(RocketUidProvider.getDefaultCode()));
        callback.onSuccess(env);
        BridgeLogUtil.reportEnd(getModuleName()+"-getEnv","");

    }

    @Override
    public void getGameRoleAndServer(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getModuleName()+"-getGameRoleAndServer","");
        HashMap<String,String> roleServer = new HashMap<>();
        // Each value comes from a fresh BRNManager.newInstance() call, so the three fields are
        // read one after another.
        roleServer.put("server_id", BRNManager.newInstance().getServerID());
        roleServer.put("role_id", BRNManager.newInstance().getHostRoleID());
        roleServer.put("role_name", BRNManager.newInstance().getRoleName());
        callback.onSuccess(roleServer);
        BridgeLogUtil.reportEnd(getModuleName()+"-getGameRoleAndServer","");

    }

    @Override
    public void getSecretUid(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getModuleName()+"-getSecretUid","");
        HashMap<String,String> secretUid = new HashMap<>();
        secretUid.put("secretUid",RocketUidProvider.getSecPlatformUid());
        callback.onSuccess(secretUid);
        BridgeLogUtil.reportEnd(getModuleName()+"-getSecretUid","");

    }

    @Override
    public void getUserInfo(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getModuleName()+"-getUserInfo","");
        HashMap<String, String> result = new HashMap<>();
        result.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        result.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        // Same null-config fallback to "" as in getCommonInfo.
        result.put("channel", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ?
                "" : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
        callback.onSuccess(result);
        BridgeLogUtil.reportEnd(getModuleName()+"-getUserInfo","");
    }

    @Override
    public void isEmulator(final IRNCallback callback) {
        // The begin, end and error reports for this method are tagged "-isRealGetModel", not
        // "-isEmulator".
        BridgeLogUtil.reportBegin(getModuleName()+"-isRealGetModel","");
        // Returns at once; the result, and the end or error report, are produced later from inside
        // the secure service's callback.
        ModuleManager.INSTANCE.getService(ISecureService.class).isEmulatorBackUp(new ISecureEmulatorCallback() {
            @Override
            public void OnSuccess(boolean devcieIsEmulator, String brand) {
                // A null callback only skips delivery; the end report is still logged.
                if (callback != null) {
                    HashMap<String,Object> hashMap = new HashMap<>();
                    // The map holds Objects, so the boolean and the brand string travel with their
                    // own types.
                    hashMap.put("isEmulator",devcieIsEmulator);
                    hashMap.put("brand",brand);
                    callback.onSuccess(hashMap); //是否模拟器
                }
                BridgeLogUtil.reportEnd(getModuleName()+"-isRealGetModel","success");
            }

            @Override
            public void OnFailed(GSDKError gsdkError) {
                if (callback != null) {
                    // The numeric error code is turned into a string by concatenating it with "".
                    callback.onError(""+gsdkError.getCode(),gsdkError.getMessage());
                }
                BridgeLogUtil.reportError(getModuleName()+"-isRealGetModel",""+gsdkError.getCode(),gsdkError.getMessage());
            }
        });
    }

    @Override
    public void isLogin( IRNCallback callback) {
        BridgeLogUtil.reportBegin(getModuleName()+"-isLogin","");
        Map<String, Boolean> loginMap = new HashMap<>();
        // Logged in means the unique id is non-empty; both null and "" give false.
        loginMap.put("is_login", !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId()));
        callback.onSuccess(loginMap);
        BridgeLogUtil.reportEnd(getModuleName()+"-isLogin","");
    }

    @Override
    public void showDebugOption(Activity activity,ReactApplicationContext reactContext,IRNCallback callback) {
        BridgeLogUtil.reportBegin(getModuleName()+"-showDebugOption","");
        // Both the activity and the React context must be present before a CatalystInstance can be
        // looked up.
        if (reactContext != null && activity != null) {
            final CatalystInstance catalystInstance = reactContext.getCatalystInstance();
            if (catalystInstance != null) {
                // The debug menu is posted to the UI thread. Success, with an empty map, is
                // reported right after posting, before the runnable has run.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        catalystInstance.showDebugOption();
                    }
                });
                callback.onSuccess(new HashMap<String, String>());
            } else {
                // Both failure branches report the same code "0" and message "failed".
                callback.onError("0","failed");
            }
        } else {
            callback.onError("0","failed");
        }
        // Reached on the failure paths too, so an end report follows the error callbacks.
        BridgeLogUtil.reportEnd(getModuleName()+"-showDebugOption","");
    }

    @Override
    public Map getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // The emulator flag here comes from RNEngineService using the application context, not
        // from the asynchronous secure-service check used by isEmulator.
        constants.put("isEmulator",  RNEngineService.getIsEmulator(BRNManager.newInstance().getApplicatonContext()));
        String emulatorBrand = RNEngineService.getEmulatorBrand();
        constants.put("emulatorBrand",  emulatorBrand  == null ? "" : emulatorBrand);
        constants.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
        // sdk_version here comes from BRNManager, not from the flavor-dependent config getters
        // used in getCommonInfo.
        constants.put("sdk_version", BRNManager.newInstance().getSDKVersion());
        constants.put("sdk_app_id", String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 :
                1782));
        constants.put("did", BRNManager.newInstance().getServerDeviceId());
        constants.put("env", ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());
        constants.put("channel",ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ? "" : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
        constants.put("aid", BRNManager.newInstance().getAppID());
        return constants;
    }
}
