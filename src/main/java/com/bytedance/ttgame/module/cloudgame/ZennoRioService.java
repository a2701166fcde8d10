/*
 * Concrete cloud-game service that adds an app-id-to-login-type mapping for auth codes, a pay
 * entry point and a second login flow backed by ByteZennoRioSdk. init runs the base message-SDK
 * setup and the plugin setup only for one specific channel. The plugin SDK's asynchronous init
 * sets the static IS_INIT_SUCCESS flag, and zennoRioLoginV2 checks that flag before it requests an
 * auth token. init, zennoRioPay and zennoRioLoginV2 are each bracketed by onApiEnter/onApiExit
 * calls on the instance's ModuleApiMonitor, with matching arguments on every return path.
 */
package com.bytedance.ttgame.module.cloudgame;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.cloudplay.bussiness.msg.OauthResultMsg;
import com.bytedance.cloudplay.gamesdk.api.ByteZennoRioSdk;
import com.bytedance.cloudplay.gamesdk.api.b;
import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.api.scene.AccountScene;
import com.bytedance.msgsdk.business.gsdk.GsdkMsgManager;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloudgame.api.IInnerPayListener;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import gsdk.impl.zennorio.DEFAULT.AccountResultHelper;
import gsdk.impl.zennorio.DEFAULT.ZennoRioLogger;
import gsdk.impl.zennorio.DEFAULT.PayHelper;

import java.util.UUID;

import org.json.JSONObject;

public class ZennoRioService extends AbsZennoRioService {
    /**
     * These app ids are compared against OauthResultMsg.getAppId() in loginWithOauthCode to choose
     * the login type.
     */
    private static final String AID_TOUTIAO = "13";
    private static final String AID_AWEME = "1128";
    private static final String AID_AOLIGAME = "3239";
    public final ModuleApiMonitor moduleApiMonitor;

    public ZennoRioService() {
        moduleApiMonitor = new ModuleApiMonitor();
    }

    /**
     * Static, so it is shared by all instances. It is set only from the plugin SDK's init callback
     * and is never reset in this class.
     */
    private static boolean IS_INIT_SUCCESS = false;

    @Override
    protected void loginWithOauthCode(Activity activity, OauthResultMsg oauthResult, IAccountCallback<UserInfoResult> callback) {
        // Worked mapping: AID_TOUTIAO gives 3, AID_AOLIGAME gives 12, AID_AWEME gives 4, and any
        // other value gives 1. A null app id also gives 1, because equals is called on the
        // constants.
        String oauthMode = oauthResult.getAppId();

        // 未知的appId对应类型1，不做授权码登录
        int codeAuthType = 3;
        if (!AID_TOUTIAO.equals(oauthMode)) {
            if (AID_AOLIGAME.equals(oauthMode)) {
                codeAuthType = 12;
            } else if (AID_AWEME.equals(oauthMode)) {
                codeAuthType = 4;
            } else {
                codeAuthType = 1;
            }
        }

        // For type 1 neither the account service nor the callback is called.
        if (codeAuthType == 1) {
            return;
        }

        IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
        // Same -103 failure as the base loginWithToken, reported through the callback, which is
        // the dialog-closing wrapper when reached from zennoRioLogin.
        if (accountService == null) {
            callback.onFailed(AccountResultHelper.errorResult(-103,"accountService is null"));
            ZennoRioLogger.logDebug("accountService is null");
            return;
        }
        accountService.loginWithAuthCode(activity, codeAuthType, oauthResult.getAuthCode(), callback);
    }

    @Override
    @InternalApi
    public void zennoRioPay(Activity activity, JSONObject jsonObject, IInnerPayListener payListener) {
        // Each return path below repeats the onApiExit call with the same arguments, so enter and
        // exit stay paired.
        moduleApiMonitor.onApiEnter("zennorio:impl:DEFAULT", "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "zennoRioPay", new String[]{"android.app.Activity", "org.json.JSONObject", "com.bytedance.ttgame.module.cloudgame.api.IInnerPayListener"}, "void");
        ZennoRioLogger.logDebug("call zennoRioPay");

        // Uses the same -101025 code as the login checks; a null payListener just skips the
        // report.
        if (!GsdkMsgManager.inst().isCloudRuntime()) {
            ZennoRioLogger.logDebug("not cloud env");
            if (payListener != null) {
                payListener.onPayResult(-101025,"not cloud env", "");
            }
            moduleApiMonitor.onApiExit("zennorio:impl:DEFAULT", "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "zennoRioPay", new String[]{"android.app.Activity", "org.json.JSONObject", "com.bytedance.ttgame.module.cloudgame.api.IInnerPayListener"}, "void");
            return;
        }

        // The exit is recorded once PayHelper.startPay returns.
        PayHelper.startPay(activity, jsonObject, payListener);
        moduleApiMonitor.onApiExit("zennorio:impl:DEFAULT", "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "zennoRioPay", new String[]{"android.app.Activity", "org.json.JSONObject", "com.bytedance.ttgame.module.cloudgame.api.IInnerPayListener"}, "void");
    }

    /**
     * 生成随机UUID作为用户标识
     */
    private String genUUID() {
        // Returns a fresh random value each call, so every SDK init gets a new identifier.
        return UUID.randomUUID().toString();
    }

    @Override
    @InternalApi
    public void init(Context context, String uid, String did) {
        moduleApiMonitor.onApiEnter("zennorio:impl:DEFAULT", "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "init", new String[]{"android.content.Context", "java.lang.String", "java.lang.String"}, "void");
        Log.d("ZennoRioService", "ZennoRioService init");
        // The channel service may be absent; getChannel is queried separately for the log and for
        // the check below.
        IRocketCnApi rocketCnApiService = ModuleManager.INSTANCE.getService(IRocketCnApi.class);
        if (rocketCnApiService != null && rocketCnApiService.getChannel(context) != null) {
            Log.d("ZennoRioService", "GSDK channel: " + rocketCnApiService.getChannel(context));
        } else {
            Log.d("ZennoRioService", "GSDK channel: null");
        }
        // Only this channel runs the base init and the plugin setup. For any other channel
        // IS_INIT_SUCCESS stays false, so zennoRioLoginV2 answers -101025.
        if (rocketCnApiService != null && "operation_dywd_1870".equals(rocketCnApiService.getChannel(context))) {

            super.init(context, uid, did);

            // The plugin is initialised before it is loaded. The a() override runs the SDK init
            // and b() only logs the load failure.
            ByteZennoRioSdk.initPlugin(context);
            ByteZennoRioSdk.loadPlugin(new b() {
                @Override
                public void a() {
                    ZennoRioLogger.logDebug("GameSDK load success");
                    int appId = 10014;
                    //初始化SDK
                    ByteZennoRioSdk.inst().init(context, String.valueOf(appId), genUUID(), result -> {
                        // Only a successful result sets the flag; a failure logs its code and
                        // message and leaves it false.
                        if (result.isSuccess()) {
                            ZennoRioLogger.logDebug("GameSDK init success");
                            IS_INIT_SUCCESS = true;
                        } else {
                            ZennoRioLogger.logError(String.format("GameSDK init failed, code: %s, message: %s", result.code, result.message));
                        }
                    });
                }

                @Override
                public void b() {
                    ZennoRioLogger.logError("GameSDK load failed");
                }
            });
        }
        moduleApiMonitor.onApiExit("zennorio:impl:DEFAULT", "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "init", new String[]{"android.content.Context", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void zennoRioLoginV2(Activity activity, IAccountCallback<UserInfoResult> callback){
        moduleApiMonitor.onApiEnter("zennorio:impl:DEFAULT", "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "cloudGameLoginV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Before a successful plugin init the login fails at once with -101025. A null callback
        // skips that report, but the else branch does not check it.
        if(!IS_INIT_SUCCESS){
            if (callback != null) {
                AccountResultHelper.notifyLoginResult(false, callback, AccountResultHelper.errorResult(-101025, "not cloud env"));
            }
        } else {
            AccountScene accountScene = ByteZennoRioSdk.inst().getScene(AccountScene.class);
            // Each call replaces the scene listener, so only the latest callback receives the
            // token result.
            accountScene.setSceneListener((AccountScene.SceneListener) (Result result, String token) -> {
                ZennoRioLogger.logDebug("token: " + (token == null ? "null" : token));
                if (result.isSuccess()) {
                    IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
                    // If the account service is missing, the failure is only logged here.
                    if (accountService == null) {
                        ZennoRioLogger.logError("accountService is null");
                        return;
                    }
                    accountService.loginWithZennoRioMobileToken(activity, token, callback);
                } else if(result.code == Result.AUTH_CANCEL.code) {
                    AccountResultHelper.notifyLoginResult(false, callback, AccountResultHelper.errorResultWithDetail(-100001,"授权取消", result.code, result.message));
                } else {
                    AccountResultHelper.notifyLoginResult(false, callback,AccountResultHelper.errorResultWithDetail(-100002, "帐号授权失败，请稍后再试", result.code, result.message));
                }
            });
            // The listener is set before the request so that the result has somewhere to go.
            accountScene.requestAuthToken();
        }
        // Uses the same "cloudGameLoginV2" name as the enter call, and runs after requestAuthToken
        // returns.
        moduleApiMonitor.onApiExit("zennorio:impl:DEFAULT", "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "cloudGameLoginV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }
}
