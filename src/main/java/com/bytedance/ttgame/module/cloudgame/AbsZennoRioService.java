/*
 * Implements the cloud-game service contract on top of the GsdkMsgManager singleton. init sets up
 * the message SDK only when running in the app's main process, and the simpler methods forward
 * runtime checks, custom messages, message and config listeners and client-type queries straight
 * to that singleton. Login runs as a chain: zennoRioLogin checks the cloud runtime, shows a
 * loading dialog and requests authorization, then hands the result to loginWithOauthCode when an
 * auth code is present or to loginWithToken otherwise. The wrapper callback built in zennoRioLogin
 * reports the outcome to the caller and closes the dialog, and the auth-code path is left to
 * subclasses.
 */
package com.bytedance.ttgame.module.cloudgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.cloudplay.bussiness.msg.OauthResultMsg;
import com.bytedance.game.common.xplaymsgsdk.api.Message2;
import com.bytedance.msgsdk.business.IMessageListener;
import com.bytedance.msgsdk.business.IMsgSdkInitCallback;
import com.bytedance.msgsdk.business.gsdk.GsdkMsgManager;
import com.bytedance.msgsdk.business.gsdk.IConfigInfoListener;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.cloudgame.api.CloudGameMessage;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameConfigListener;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameMessageListener;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import gsdk.impl.zennorio.DEFAULT.AccountResultHelper;
import gsdk.impl.zennorio.DEFAULT.ZennoRioLogger;
import gsdk.impl.zennorio.DEFAULT.GsdkErrorFactory;

import java.lang.reflect.Field;

import org.json.JSONObject;

public abstract class AbsZennoRioService implements ICloudGameService {

    @Override
    @InternalApi
    public void init(Context context, String userId, String deviceId) {
        // The ids are logged before the process check, so this line runs in every process that
        // calls init.
        ZennoRioLogger.logDebug("uid:" + userId + " did:" + deviceId);

        // 只在主进程初始化
        if (isInMainProcess(context)) {
            // The three callback outcomes are only logged, and nothing in this class records them;
            // init returns before any of them arrives.
            GsdkMsgManager.inst().init(context, userId, deviceId, new IMsgSdkInitCallback() {
                @Override
                public void onInitSuccess() {
                    ZennoRioLogger.logDebug("onInitSuccess");
                }

                @Override
                public void onNotCloudRuntime() {
                    ZennoRioLogger.logDebug("onNotCloudRuntime");
                }

                @Override
                public void onFailed(int code, String message) {
                    ZennoRioLogger.logDebug("onFailed:" + code + " " + message);
                }
            });
        }
    }

    /**
     * A no-op here that never calls the callback; ZennoRioService overrides it with the plugin-SDK
     * flow.
     */
    @Override
    @InternalApi
    public void zennoRioLoginV2(Activity activity, IAccountCallback<UserInfoResult> accountCallback) {

    }

    @Override
    @InternalApi
    public void zennoRioLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        ZennoRioLogger.logDebug("call zennoRioLogin");

        // Outside the cloud runtime the caller gets failure -101025 at once and no dialog has been
        // shown yet, so nothing needs dismissing.
        if (!GsdkMsgManager.inst().isCloudRuntime()) {
            ZennoRioLogger.logDebug("not cloud env");
            AccountResultHelper.notifyLoginResult(false, callback, AccountResultHelper.errorResult(-101025,"not cloud env"));
            return;
        }

        // 弹出转圈进度提示框
        AccountResultHelper.showLoadingDialog(activity);

        // Every outcome passed to this wrapper reaches the caller's callback first and then
        // dismisses the dialog opened above, so the login paths below must report through it for
        // the dialog to close.
        final IAccountCallback loginCallback = new IAccountCallback<UserInfoResult>() {
            @Override
            public void onFailed(UserInfoResult errorResult) {
                handleLoginFailure(errorResult);
            }

            @Override
            public void onSuccess(UserInfoResult successResult) {
                handleLoginSuccess(successResult);
            }

            public void handleLoginSuccess(UserInfoResult result) {
                ZennoRioLogger.logDebug("zennoRioLogin  onSuccess");
                AccountResultHelper.notifyLoginResult(true, callback, result);
                AccountResultHelper.dismissLoadingDialog2(activity);
            }

            public void handleLoginFailure(UserInfoResult result) {
                ZennoRioLogger.logDebug("zennoRioLogin  onFailed");
                AccountResultHelper.notifyLoginResult(false,callback, result);
                AccountResultHelper.dismissLoadingDialog2(activity);
            }
        };
        // This device id comes from the main internal service rather than from the deviceId that
        // was passed to init.
        String did = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
        Field field;
        try {
            // Writes the private mDeviceId field of the manager singleton by reflection before
            // auth is requested; any exception here is only printed, and login continues with
            // whatever value the field already held.
            field = GsdkMsgManager.class.getDeclaredField("mDeviceId");
            field.setAccessible(true);
            field.set(GsdkMsgManager.inst(), did);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The second lambda argument is not used; the branch depends only on whether an auth code
        // came back, and TextUtils.isEmpty treats both null and "" as empty.
        GsdkMsgManager.inst().requestAuth((authResult, isOauthCodeType) -> {
            if (!TextUtils.isEmpty(authResult.getAuthCode())) {
                loginWithOauthCode(activity, authResult, loginCallback);
            } else {
                // The token path always passes token type 0 from here.
                int tokenAuthType = 0;
                loginWithToken(activity, tokenAuthType, authResult, loginCallback);
            }
            // These logs run after the login call has been dispatched, so they may appear after
            // its own log lines.
            ZennoRioLogger.logDebug("requestAuth result " + authResult.getAuthCode());
            ZennoRioLogger.logDebug("requestAuth result " + authResult.getToken());
        });
    }

    /**
     * When called from zennoRioLogin, the callback is the wrapper that also closes the loading
     * dialog.
     */
    protected abstract void loginWithOauthCode(Activity activity, OauthResultMsg oauthResult, IAccountCallback<UserInfoResult> callback);

    /**
     * 通过token登录
     */
    protected void loginWithToken(Activity activity, int tokenType, OauthResultMsg oauthResult, IAccountCallback<UserInfoResult> callback) {
        ZennoRioLogger.logDebug("call loginWithToken");
        // Called from zennoRioLogin, the callback is the wrapper, so both outcomes below also
        // close the loading dialog.
        IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
        // Without an account service the login fails with -103. From zennoRioLogin this still
        // closes the dialog through the wrapper callback.
        if (accountService == null) {
            callback.onFailed(AccountResultHelper.errorResult(-103,"accountService is null"));
            ZennoRioLogger.logDebug("accountService is null");
            return;
        }

        // Only the token from the auth result is used; the account service reports through the
        // given callback.
        accountService.loginWithToken(activity, tokenType, oauthResult.getToken(), callback);
    }

    @Override
    public boolean isCloudRuntime() {
        ZennoRioLogger.logDebug("call isCloudRuntime");
        return GsdkMsgManager.inst().isCloudRuntime();
    }

    @Override
    public void setZennoRioMessageListener(final ICloudGameMessageListener messageListener) {
        ZennoRioLogger.logDebug("call setZennoRioMessageListener");

        // Each call replaces the manager's listener. With a null messageListener the wrapper is
        // still installed and silently drops events; send results are converted to an error object
        // with an empty message, and extraStr is not passed on.
        GsdkMsgManager.inst().setMessageListener(new IMessageListener() {
            @Override
            public void onSendResult(int errorCode, String errorMsg, String extraStr) {
                if (messageListener != null) {
                    messageListener.onSendResult(GsdkErrorFactory.create(errorCode, ""), errorMsg);
                }
            }

            @Override
            public void onReceive(String topic, Message2 dataStr) {
                if (messageListener != null) {
                    // The topic is taken from the Message2 object, not from the first argument.
                    messageListener.onReceive(new CloudGameMessage(dataStr.topic, dataStr.content));
                }
            }
        });
    }

    @Override
    public void sendZennoRioMessage(String message) {
        ZennoRioLogger.logDebug("call sendZennoRioMessage:" + message);
        GsdkMsgManager.inst().sendCustomMsg(message);
    }

    @Override
    public void getZennoRioConfigInfo(final ICloudGameConfigListener configListener) {
        ZennoRioLogger.logDebug("call getZennoRioConfigInfo");

        // With a null configListener the request is still made and its JSON result is ignored.
        GsdkMsgManager.inst().getConfigInfo(new IConfigInfoListener() {
            @Override
            public void onGetConfigInfo(JSONObject jsonObject) {
                if (configListener != null) {
                    configListener.onGetConfigInfo(jsonObject);
                }
            }
        });
    }

    @Override
    public String getZennoRioClientType() {
        ZennoRioLogger.logDebug("call getZennoRioClientType");
        return GsdkMsgManager.inst().getClientType();
    }

    /**
     * 判断当前是否运行在主进程
     */
    private boolean isInMainProcess(Context context) {
        // The main process name comes from the ApplicationInfo and is matched against the
        // running-process entry whose pid is ours. A secondary process such as "pkg:remote" does
        // not match and gives false, and so do any exception and a list with no matching entry.
        try {
            PackageManager pm = context.getPackageManager();
            String mainProcessName = pm.getApplicationInfo(context.getPackageName(), 0).processName;
            int myPid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (RunningAppProcessInfo info : mActivityManager.getRunningAppProcesses()) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
