package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import java.util.Objects;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Every public API method brackets its work with moduleApiMonitor.onApiEnter and onApiExit using
 * identical arguments: module key, interface name, class name, method name, parameter type names
 * and return type name. Keep both calls in step when a signature changes. onApiExit comes after
 * the delegate call, so it is recorded only when the delegate returns normally.
 */
public class BaseCnChannel implements IRocketCnApi {
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * May be null; each use in this class checks it first.
     */
    protected IGLogService iGLogService;
    protected ConfigParserCommon.Config config;
    private IAccountService accountService;
    private IProtocolService protocolService;

    @Override
    public boolean isCanAutoLoginNoUI(){
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCanAutoLoginNoUI", new String[]{}, boolean.class.getSimpleName());
        boolean isCanAutoLoginNoUIResult = accountService.isCanAutoLoginNoUI();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCanAutoLoginNoUI", new String[]{}, boolean.class.getSimpleName());
        return isCanAutoLoginNoUIResult;
    }

    @Override
    public boolean isFirstLogin() {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isFirstLogin", new String[]{}, boolean.class.getSimpleName());
        boolean isFirstLoginResult = accountService.isFirstLogin();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isFirstLogin", new String[]{}, boolean.class.getSimpleName());
        return isFirstLoginResult;
    }

    @Override
    public void setGMPatchVersion(Context context, String gmPatchVersion){
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGMPatchVersion", new String[]{"android.content.Context", "java.lang.String"}, Void.TYPE.getSimpleName());
        SpUtil.setSharedPreferences("gm_patch_version", gmPatchVersion, context);
        // The reported value comes from IGameSdkConfigService.getGMPatchVersion(), not from
        // gmPatchVersion, and is fetched only after the preference has been stored.
        com.bytedance.framwork.core.monitor.b.a().a("gm_patch_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion());
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGMPatchVersion", new String[]{"android.content.Context", "java.lang.String"}, Void.TYPE.getSimpleName());
    }

    @Override
    public void openProtocolPanel(Activity activity) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openProtocolPanel", new String[]{"android.app.Activity"}, Void.TYPE.getSimpleName());
        protocolService.openProtocolPanel(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openProtocolPanel", new String[]{"android.app.Activity"}, Void.TYPE.getSimpleName());
    }

    @Override
    public void privacyProtection(Activity activity, String from, ICallback<Boolean> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
        // When no IPrivacyService is registered, the request is dropped and callback is never
        // invoked, so callers must not wait on it in that case.
        IPrivacyService privacyService = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        if (privacyService != null) {
            privacyService.privacyProtection(activity, from, callback);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
    }

    @Override
    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
        // Delegates with an empty "from". The inner call records its own pair, so one call here
        // logs enter(2 args), enter(3 args), exit(3 args), exit(2 args).
        privacyProtection(activity, "", callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());

    }

    @Override
    public boolean isAgreedPrivacyProtection() {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[]{}, boolean.class.getSimpleName());
        // Without a privacy service this reports true, as if consent were given. Both return paths
        // record onApiExit before returning.
        IPrivacyService privacyService = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        if (privacyService != null) {
            boolean isAgreedPrivacyProtectionResult = privacyService.isAgreedPrivacyProtection();
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[]{}, boolean.class.getSimpleName());
            return isAgreedPrivacyProtectionResult;
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[]{}, boolean.class.getSimpleName());
        return true;
    }

    /**
     * Returns false when no IPrivacyService is registered. The service is looked up twice, and
     * both branches log at error level through Timber.
     */
    private boolean isPrivacyProtectionProcess(Context context) {
        if(ModuleManager.INSTANCE.getService(IPrivacyService.class) != null)
        {
            Timber.e("PrivacyService.class != null");
            return ModuleManager.INSTANCE.getService(IPrivacyService.class).isPrivacyProtectionProcess(context);
        }else{
            Timber.e("PrivacyService.class == null");
            return false;
        }
    }

    @Override
    public void checkIsNeedChannelUpgrade(Activity activity, ICallback<Boolean> outerCallback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkIsNeedChannelUpgrade", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
        accountService.checkIsNeedChannelUpgrade(activity,outerCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkIsNeedChannelUpgrade", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
    }

    @Override
    public void registerChannelGeneralCallback(ICallback<JSONObject> outerCallback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
        accountService.registerChannelGeneralCallback(outerCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
    }

    @Override
    public void channelGeneralAction(JSONObject params) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "channelGeneralAction", new String[]{"org.json.JSONObject"}, Void.TYPE.getSimpleName());
        accountService.channelGeneralAction(params);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "channelGeneralAction", new String[]{"org.json.JSONObject"}, Void.TYPE.getSimpleName());
    }

    @Override
    public String getAwemeSecPlatformUid() {
        // A reference return type is named with getName(), giving "java.lang.String", while
        // primitive returns elsewhere use getSimpleName(), giving "boolean". Enter and exit must
        // use the same form.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAwemeSecPlatformUid", new String[]{}, String.class.getName());
        String getAwemeSecPlatformUidResult = accountService.getAwemeSecPlatformUid();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAwemeSecPlatformUid", new String[]{}, String.class.getName());
        return getAwemeSecPlatformUidResult;
    }

    @Override
    public void onLaunchEvent(Activity activity) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent", new String[]{"android.app.Activity"}, Void.TYPE.getSimpleName());
        EventUtil.onLaunchEvent(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent", new String[]{"android.app.Activity"}, Void.TYPE.getSimpleName());
    }

    @Override
    public void setGameInfo(Context context, JSONObject jsonObject) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, Void.TYPE.getSimpleName());
        PermissionUserActionHelper.setGameInfo(context, jsonObject);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, Void.TYPE.getSimpleName());
    }

    // Stores app id, channel and device id in the shared cache when missing; the device id is also updated when it changed.
    private void trySaveInfoForThanos(String deviceId) {
        // cacheService and config.sdkConfig are used without null checks, so both must be
        // available before this runs.
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        // A null default marks a missing key, so an empty stored string counts as present and is
        // kept. appId and channel_op are written once, and later config values never overwrite
        // them.
        if (cacheService.getString("tt_game", "appId", null) == null) {
            cacheService.putString("tt_game", "appId", config.sdkConfig.appId);
            if (iGLogService != null) {
                iGLogService.i("gsdk_init", "save appId to cache thanosrepoName");
            }
        }
        if (cacheService.getString("tt_game", "channel_op", null) == null) {
            cacheService.putString("tt_game", "channel_op", config.sdkConfig.getChannelOp());
            if (iGLogService != null) {
                iGLogService.i("gsdk_init", "save channel to cache thanosrepoName");
            }
        }
        if (cacheService.getString("tt_game", "device_id", null) == null) {
            cacheService.putString("tt_game", "device_id", deviceId);
            if (iGLogService != null) {
                iGLogService.i("gsdk_init", "save device_id to cache thanosrepoName");
            }
        } else if (!Objects.equals(cacheService.getString("tt_game", "device_id", null), deviceId)) {
            cacheService.putString("tt_game", "device_id", deviceId);
            if (iGLogService != null) {
                iGLogService.i("gsdk_init", "change device_id to cache thanosrepoName");
            }
        }

    }

    @Override
    public void protocolAddress(Activity activity, final ICallback<ProtocolAddressData> callback){
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
        // Converts the compliance module's ProtocolAddressData into the account pojo this API
        // exposes. Only privacyPolicy and userAgreementUrl are copied; other fields keep their
        // defaults.
        final ProtocolAddressData newProtocolAddressData = new ProtocolAddressData();
        // The onApiExit below runs when protocolAddress returns, which can be before this callback
        // fires if the service answers asynchronously.
        protocolService.protocolAddress(activity, new ICallback<com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData>() {
            @Override
            public void onSuccess(com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData data) {
                newProtocolAddressData.privacyPolicy = data.privacyPolicy;
                newProtocolAddressData.userAgreementUrl = data.userAgreementUrl;
                callback.onSuccess(newProtocolAddressData);
            }

            @Override
            public void onFailed(com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData data) {
                newProtocolAddressData.privacyPolicy = data.privacyPolicy;
                newProtocolAddressData.userAgreementUrl = data.userAgreementUrl;
                callback.onSuccess(newProtocolAddressData);
            }
        });
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
    }

    @Override
    public boolean isHeadsetPlugged(Context context){

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged", new String[]{"android.content.Context"}, boolean.class.getSimpleName());
        boolean isHeadsetPluggedResult = Manager.isHeadsetPlugged(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged", new String[]{"android.content.Context"}, boolean.class.getSimpleName());
        return isHeadsetPluggedResult;
    }


}
