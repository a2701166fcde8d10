/*
 * Adapts a Toutiao account delegate and the module-managed ITTAccountService to the
 * IChannelAccount channel interface. init parses the Gson config, sets the log level, may run a
 * private upload, checks policy agreement and then creates the shared delegate. Most login calls
 * forward to that delegate and report code 1 when it was never created. openUserCenter,
 * openBindMobilePanel and logoutAndSetTokenExpired create it on demand instead. User queries read
 * TTUserInfo from the service, and the returned login and logout callbacks update the auto-login
 * preference and the canSwicth flag.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.Logger;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannelAccount;
import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback;
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.google.gson.Gson;

import gsdk.impl.account.toutiao.AccountServiceHolder;
import gsdk.impl.account.toutiao.PolicyManager;
import gsdk.impl.account.toutiao.PrivateUploader;
import gsdk.impl.account.toutiao.ToutiaoAccountDelegate;

import java.util.Map;

import org.json.JSONObject;

public class RealChannel implements IChannelAccount {

    /**
     * Set only by init in the main process, and it may be left set even when init later reports
     * failure.
     */
    private CnToutiaoConfig mToutiaoConfig;
    /**
     * Written only by callbacks from getGsdkLogoutSuccCallback: true after a logout result with
     * code 0, false after any other code.
     */
    private boolean canSwicth = false;
    private final String TAG = "gsdk_account_real_channel";

    @Override
    public void init(final Context context, boolean isMainProcess, String config, IChannelCallback<String> callback) {
        try {
            // In other processes init reports success without parsing config or creating the
            // delegate, so login calls there get code 1.
            if (!isMainProcess) {
                callback.onResult(0, "子进程直接返回成功");
                return;
            }
            Gson gson = new Gson();
            // A null config yields null and is reported as code 1 below; malformed JSON throws and
            // is reported as code 1 by the catch.
            mToutiaoConfig = gson.fromJson(config, CnToutiaoConfig.class);
            if (mToutiaoConfig == null) {
                callback.onResult(1, "");
                return;
            }
            // Debug configs get log level 2 and all others 6.
            Logger.setLogLevel(mToutiaoConfig.mIsDebug ? 2 : 6);
            // The upload runs before the agreement check, so it happens even when init then fails
            // because the policy was not agreed.
            if (PolicyManager.INSTANCE.passThrough(mToutiaoConfig.isPrivate)) {
                PrivateUploader.getInstance().upload(mToutiaoConfig.mIsSandBox, mToutiaoConfig.appId);
            }
            // 用户同意隐私协议时，初始化SDK
            if (PolicyManager.INSTANCE.passThrough(mToutiaoConfig.isPrivate) && !PolicyManager.INSTANCE.isPolicyAgreed()) {
                LoginLogger.e(TAG, "gsdk init: user do not agree permission, cannot init");
                callback.onResult(1, "");
                return;
            }

            // 更新为用户已同意隐私协议
            PolicyManager.INSTANCE.setPolicyAgreed(true);
            // Reached when passThrough is false or the policy is already agreed; the flag was just
            // stored as agreed, then the delegate is created.
            initLogin(context);
            callback.onResult(0, "");
        } catch (Exception e) {
            callback.onResult(1, "");
        }
    }

    @Override
    public void initOnHomeActivity(Activity activity,IChannelCallback<String> callback) {
        // The service result is not checked; the callback always gets code 0 once the call
        // returns.
        ModuleManager.INSTANCE.getService(ITTAccountService.class).initOnHomeActivity(activity);
        callback.onResult(0, "");
    }

    /**
     * No-op: the callback is neither stored nor invoked.
     */
    @Override
    public void registerAccountChangeCallback(Context context, IChannelAccountChangeCallback callback) {

    }

    private void initLogin(Context context) {
        // The context is not used. This creates the delegate and runs init once.
        loginDelegate = getLoginDelegate();
    }

    @Override
    public int getTTUserType() {
        // -1 is returned when the service has no user info, for example before any login.
        int gst_invalid_user_type = -1;
        TTUserInfo userInfo = ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfo();
        return userInfo == null ? gst_invalid_user_type : userInfo.getUserType();
    }

    @Override
    public long getTTUserId() {
        long gst_invalid_channel_user_id = -1L;
        TTUserInfo userInfo = ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfo();
        return userInfo == null ? gst_invalid_channel_user_id : userInfo.getUserId();
    }

    @Override
    public String getAwemeSecPlatformUid() {
        // An empty string stands for no logged-in user here, unlike the -1 used by the two numeric
        // getters.
        TTUserInfo userInfo = ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfo();
        return userInfo == null ? "" : userInfo.getAwemeSecPlatformUid();
    }

    @Override
    public void login(Activity activity, String config, IChannelCallback<String> callback) {
        // If init never reached initLogin, the callback reports code 1, as do the other login
        // calls below.
        if (loginDelegate != null) {
            loginDelegate.openLoginPanel(activity, callback);
        } else {
            callback.onResult(1, "");
        }
    }

    @Override
    public boolean provideGsdkSecureInfoMethods() {
        return true;
    }

    @Override
    public IChannelCallback<String> getGsdkLogoutSuccCallback() {
        // Each call returns a new callback, but all of them write the same canSwicth field of this
        // instance.
        return new IChannelCallback<String>() {
            @Override
            public void onResult(int code, String message) {
                updateCanSwitch(code, message);
            }

            void updateCanSwitch(int code, String message) {
                // For example, code 0 sets true, while code 1 or -5 sets false.
                if (code == 0) {
                    canSwicth = true;
                } else {
                    canSwicth = false;
                }
            }
        };
    }

    @Override
    public boolean isAvailable(String scene) {
        // The switch has only a default branch, so any non-null scene returns true; a null scene
        // throws NullPointerException from the string switch.
        switch (scene) {
            default:
                return true;
        }
    }

    @Override
    public void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        // Unlike the login methods, a missing delegate means the callback is never invoked.
        if (loginDelegate != null) {
            loginDelegate.queryRealNameVerify(activity, callback);
        }
    }

    /**
     * Null until init reaches initLogin or one of the on-demand getLoginDelegate callers runs.
     */
    private ToutiaoAccountDelegate loginDelegate;

    /**
     * No-op: the callback is never invoked.
     */
    @Override
    public void openActivationCodePanel(Context context, Map<String, Object> params, IChannelCallback<String> callback) {
        //头条不适用
    }

    @Override
    public void checkRealNameResult(Activity activity, IChannelCallback<String> callback) {
        // A missing delegate leaves the callback uninvoked, as in isVerifyV2.
        if (loginDelegate != null) {
            loginDelegate.queryRealNameResult(activity, callback);
        }
    }

    @Override
    public int openUserCenter(Activity activity, IChannelCallback<String> callback) {
        // getLoginDelegate creates the delegate if needed, so this runs even when init returned
        // early.
        return getLoginDelegate().openUserCenter(activity, callback);
    }

    @Override
    public void loginWithAuthCode(Activity activity, int loginType, String authCode, IChannelCallback<String> callback) {
        if (loginDelegate != null) {
            loginDelegate.loginWithAuthCode(activity, loginType, authCode, callback);
        } else {
            callback.onResult(1, "");
        }
    }

    @Override
    public void loginWithToken(Activity activity, int loginType, String token, IChannelCallback<String> callback) {
        if (loginDelegate != null) {
            loginDelegate.loginWithToken(activity, loginType, token, callback);
        } else {
            callback.onResult(1, "");
        }
    }

    @Override
    public void loginWithZennoRioMobileToken(Activity activity, String token, IChannelCallback<String> callback) {
        if (loginDelegate != null) {
            loginDelegate.loginWithZennoRioMobileToken(activity, token, callback);
        } else {
            callback.onResult(1, "");
        }
    }

    @Override
    public boolean isCanAutoLoginNoUI() {
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).isAutoLogin();
    }

    @Override
    public boolean isFirstLogin() {
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).isFirstLogin();
    }

    @Override
    public void loginNoUI(Activity activity, int _scene, IChannelCallback<String> callback) {
        if (loginDelegate != null) {
            // The scene value is passed unchanged to loginWithoutUI2.
            loginDelegate.loginWithoutUI2(activity, _scene, callback);
        } else {
            callback.onResult(1, "");
        }
    }

    @Override
    public IChannelCallback<String> getGsdkLoginSuccCallback() {
        return new IChannelCallback<String>() {
            @Override
            public void onResult(int code, String message) {
                handleLoginResult(code, message);
            }

            void handleLoginResult(int code, String message) {
                // A successful login leaves the auto-login preference untouched.
                if (code == 0) {
                    return;
                }
                // 自动登录失败后不再尝试自动登录，-3000、-3011 除外
                try {
                    // The message is read as a numeric code: "-3000" or "-3011" returns early,
                    // while "-1" or non-numeric text (whose parse exception is swallowed) falls
                    // through and disables auto login.
                    int errorCode = Integer.parseInt(message);
                    if (errorCode == -3000 || errorCode == -3011) {
                        return;
                    }
                } catch (Exception e) {

                }
                // The preference is written through the application context obtained from
                // IMainInternalService.
                SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getApplicationContext());
            }
        };
    }

    /**
     * 打开绑定手机号界面
     *
     * @param activity
     * @param callback
     */
    @Override
    public int openBindMobilePanel(Activity activity, IChannelAccountBindCallback callback) {
        // Creates the delegate on demand, so no prior init is needed.
        return getLoginDelegate().openBindMobilePanel(activity, callback);
    }

    /**
     * 当前账号是否绑定抖音
     *
     * @return true:已绑定 false:未绑定
     */
    @Override
    public boolean isCurrentAccountBindDY() {
        // Shares hasBindLoginType with the two checks below; only the type constant passed
        // differs.
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).hasBindLoginType(4);
    }

    /**
     * 当前账号是否已经绑定手机号
     *
     * @return true:已绑定 false:未绑定
     */
    @Override
    public boolean isCurrentAccountBindPhone() {
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).hasBindLoginType(2);
    }

    /**
     * 当前账号是否绑定头条
     *
     * @return true:已绑定 false:未绑定
     */
    @Override
    public boolean isCurrentAccountBindTT() {
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).hasBindLoginType(3);
    }

    /**
     * 是否绑定指定类型
     *
     * @param loginType
     * @return true:已绑定 false:未绑定
     */
    @Override
    public boolean checkHasBindLoginType(int loginType) {
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).hasBindLoginType(loginType);
    }

    /**
     * 打开用户中心
     *
     * @param activity
     * @param isFromMobileConfirm
     * @param callback
     */
    @Override
    public int openUserCenter(Activity activity, boolean isFromMobileConfirm, IChannelCallback<String> callback) {
        // When true, openUserCenterWithOperateType is used; when false, this behaves like the
        // two-argument openUserCenter.
        if (isFromMobileConfirm) {
            return getLoginDelegate().openUserCenterWithOperateType(activity, callback);
        }
        return getLoginDelegate().openUserCenter(activity, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to the AccountServiceHolder singleton, independent of whether the delegate
        // exists.
        AccountServiceHolder.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void releaseGuest(IChannelCallback<String> callback) {
        // Without a delegate, the callback is never invoked.
        if (loginDelegate != null) {
            loginDelegate.releaseGuest(callback);
        }
    }

    @Override
    public void scanQRCodeLogin(Context activity, String content, IChannelCallback<String> callback) {
        // Both outcomes hand the callback the error's own code as the result code, plus its JSON
        // form as the message.
        ModuleManager.INSTANCE.getService(ITTAccountService.class).scanQRCodeLogin(activity, content, new ICallback<GSDKError>() {
            @Override
            public void onSuccess(GSDKError e) {
                String errorStr = sdkErrorToJSONStr(e);
                callback.onResult(e.getCode(), errorStr);
            }

            @Override
            public void onFailed(GSDKError e) {
                String errorStr = sdkErrorToJSONStr(e);
                callback.onResult(e.getCode(), errorStr);
            }
        });
    }

    /**
     * The single delegate is created once and reused. init runs only on creation.
     */
    private ToutiaoAccountDelegate getLoginDelegate() {
        // A delegate created here before init runs is later reused by initLogin rather than
        // replaced.
        if (loginDelegate == null) {
            loginDelegate = new ToutiaoAccountDelegate();
            loginDelegate.init();
        }
        return loginDelegate;
    }

    private String sdkErrorToJSONStr(GSDKError error) {
        // A null error yields a null message instead of a JSON string.
        if (error == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        // If a put throws, the exception is logged and the fields added so far are still returned;
        // for example, a failure at extraErrorCode leaves only code and message.
        try {
            object.put("code", error.getCode());
            object.put("message", error.getMessage());
            object.put("extraErrorCode", error.getExtraErrorCode());
            object.put("extraErrorMessage", error.getExtraErrorMessage());
        } catch (Exception e) {
            LoginLogger.e(TAG, e);
        }
        return object.toString();
    }

    @Override
    public void logoutAndSetTokenExpired(IChannelCallback<String> callback) {
        // The delegate is created on demand, so logout can run before init.
        getLoginDelegate().logout(callback);
    }
}
