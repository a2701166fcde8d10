/*
 * Exposes the account SDK's login, logout, user-center, binding, guest-release, QR-code and
 * linked-account operations to the bridge, turning each SDK callback into a JSONObject. Results
 * travel one of three ways: methods marked sync return a value at once, methods taking a
 * GBridgeContext answer through callBackResult, and the rest register a named event on mTunnel and
 * later send the payload under that name with GBridgeManager.sendEvent. Event-based methods call
 * registerEvent before starting the SDK call, so registration comes ahead of any sendEvent for
 * that name. Success payloads carry code 0 and a message, often with a token and a userInfo built
 * by GMUserInfoMapper and JsonMapper, while most failure payloads are built by
 * AccountErrorManager. The two constructor fields are the only instance state, shared by every
 * method.
 */
package com.bytedance.ttgame.module.account.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.account.bridge.mapper.GMUserInfoMapper;
import com.bytedance.ttgame.module.account.bridge.utils.AccountErrorManager;
import com.bytedance.ttgame.module.account.link.ILinkService;
import com.bytedance.ttgame.module.account.link.ScopeInfo;
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService;
import com.bytedance.ttgame.module.database.api.IUserInfoService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForZennoRio;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Login general logic
 */
public class LoginModule implements BaseModule {


    /**
     * Bridge tunnel name that every registerEvent and sendEvent call in this module targets;
     * getBridgeTunnel returns the same value, tying the module's events to that tunnel.
     */
    private String mTunnel;

    /**
     * Source of the current Activity for the SDK calls that take one, and of the Application whose
     * SharedPreferences openUserCenter writes after a logout.
     */
    private IApplicationProvider mApplication;
    private static final int NOT_LOGIN = -109800;

    /** 登录回调 **/
    private static final String LOGIN_RESULT = "requestLoginResult";
    private static final String IS_VERIFY_V2 = "requestIsVerifyV2";
    private static final String RELEASE_GUEST = "requestReleaseGuest";
    /** 登录界面关闭回调 **/
    private static final String LOGIN_PANEL_CLOSED_RESULT = "requestLoginPanelClosedResult";
    /** 退出登录回调 **/
    private static final String LOGOUT_RESULT = "requestLogoutResult";
    /**
     * Matched against result.operationType in openUserCenter; a value of 8 routes the payload to
     * the LOGOUT_RESULT event and, on success, clears the stored login flag.
     */
    public static final int LOGOUT_RESULT_TYPE = 8;
    /** 实名认证回调 **/
    private static final String REAL_NAME_RESULT = "requestRealNameResult";
    /**
     * Matched against result.operationType in openUserCenter; a value of 7 routes the payload to
     * REAL_NAME_RESULT, and on success adds the identity fields when they are present.
     */
    public static final int REALNAME_RESULT_TYPE = 7;
    /** 游戏内绑定回调 **/
    private static final String BIND_INUSERCENTER_RESULT = "bindInUserCenterResult";
    /** 联系人回调 **/
    private static final String GSDK_CONTACT_USER_RESULT = "requestContactUserResult";
    /** 独立绑定手机回调 **/
    private static final String OPEN_BIND_PHONE_RESULT = "requestindependentBindPhoneResult";
    /** 免认证登录回调 **/
    private static final String AUTH_LOGIN_RESULT = "authLoginInterfaceResult";
    /** 实名认证检查回调 **/
    private static final String CHANNEL_CHECK_REALNAME_RESULT = "requestCheckRealNameResult";
    /** 用户中心面板关闭回调 **/
    private static final String MANAGEMENT_PANEL_CLOSED_RESULT = "requestManagementPanelClosedResult";
    /** 扫码登录回调 **/
    private static final String SCAN_QRCODE_LOGIN_RESULT = "scanQRCodeLoginResult";
    /**
     * Matched against result.operationType only in openUserCenter's success path, where 19 sends
     * MANAGEMENT_PANEL_CLOSED_RESULT; the failure path has no case for it, so a failed result with
     * type 19 falls to the default branch.
     */
    public static final int PANEL_CLOSED_TYPE = 19;
    /** 账号联合登录授权回调 **/
    private static final String LINK_AUTH_RESULT = "gsdkAccountLinkAuthResult";

    /**
     * Both arguments are kept for the module's lifetime; nothing here checks them, and the methods
     * that fetch the current Activity dereference mApplication directly.
     */
    public LoginModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    /**
     * 调用登录入口，并且监听事件
     */
    @GBridgeMethod(callName = "requestLogin")
    public void login() {
        SdkLog.i("SdkInteraction", "login");

        // Two events are registered because this login call is given both a result callback and a
        // panel-close listener, each of which reports on its own event.
        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        GBridgeManager.registerEvent(mTunnel, LOGIN_PANEL_CLOSED_RESULT);
        Activity activity = mApplication.getCurrentActivity();

        // The trailing lambda is the panel-close listener; it fires separately from the result
        // callback and sends an empty object on LOGIN_PANEL_CLOSED_RESULT, so a listener may
        // receive both events for one login attempt.
        RocketCn.getInstance()
                .getComponent(IAccountService.class)
                .login(
                        activity,
                        new IAccountCallback<UserInfoResult>() {
                            @Override
                            public void onSuccess(UserInfoResult result) {
                                // A success payload always starts with code 0 and "login success";
                                // any gsdkError inside the result is only logged, never copied
                                // into the payload.
                                JSONObject rs = new JSONObject();
                                BaseModule.add(rs, "code", 0);
                                BaseModule.add(rs, "message", "login success");

                                // With a null result the event still goes out, carrying only code
                                // and message, so listeners must not assume token or userInfo are
                                // present.
                                if (result == null) {
                                    SdkLog.i("SdkInteraction","login success, UserInfoResult = null");
                                } else {
                                    SdkLog.i("SdkInteraction","login success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                                    if(result.data != null){
                                        BaseModule.add(rs, "token", result.data.getToken());
                                        // userInfo is the extra data mapped by GMUserInfoMapper
                                        // and then serialized by JsonMapper.toJson, rather than
                                        // the raw SDK object.
                                        BaseModule.add(rs, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                                    }
                                }
                                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, rs);
                            }

                            @Override
                            public void onFailed(UserInfoResult result) {
                                // Failure payload is built by AccountErrorManager from the result,
                                // which may be null; the string argument names that null case.
                                GBridgeManager.sendEvent(mTunnel,LOGIN_RESULT,
                                        AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null"));
                            }
                        },
                        () -> {
                            JSONObject rs = new JSONObject();
                            GBridgeManager.sendEvent(mTunnel, LOGIN_PANEL_CLOSED_RESULT, rs);
                        });

    }

    /** 是否为移动端通过云游戏运行 */
    @GBridgeMethod(callName = "isCloudRuntime", sync = true)
    public boolean isCloudRuntime() {
        SdkLog.i("SdkInteraction", "isCloudRuntime");
        // Declared sync, so the boolean goes straight back to the caller with no event or callback
        // involved.
        return RocketCn.getInstance().isCloudRuntime();
    }

    /** 云游戏进入游戏登录入口，包含登录框。监听登录回调 */
    @GBridgeMethod(callName = "requestZennoRioLogin")
    public void zennoRioLogin() {
        SdkLog.i("SdkInteraction", "zennoRioLogin");

        // Only LOGIN_RESULT is registered because this variant passes no panel-close listener, so
        // LOGIN_PANEL_CLOSED_RESULT is never sent from here.
        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        Activity activity = mApplication.getCurrentActivity();

        // Same success and failure handling as login; only the SDK entry point differs, and it
        // takes no close listener.
        RocketCn.getInstance()
                .getComponent(IAccountService.class)
                .zennoRioLogin(
                        activity,
                        new IAccountCallback<UserInfoResult>() {
                            @Override
                            public void onSuccess(UserInfoResult result) {
                                // Identical payload shape to login: code 0, "login success", plus
                                // token and userInfo when result.data is non-null.
                                JSONObject rs = new JSONObject();
                                BaseModule.add(rs, "code", 0);
                                BaseModule.add(rs, "message", "login success");

                                if (result == null) {
                                    SdkLog.i("SdkInteraction","login success, UserInfoResult = null");
                                } else {
                                    SdkLog.i("SdkInteraction", "login success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                                    if(result.data != null){
                                        BaseModule.add(rs, "token", result.data.getToken());
                                        BaseModule.add(rs, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                                    }
                                }
                                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, rs);
                            }

                            @Override
                            public void onFailed(UserInfoResult result) {
                                // Same failure conversion as the other login variants, delivered
                                // on the shared LOGIN_RESULT event.
                                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT,
                                        AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null"));
                            }
                        }
                );

    }

    /**
     * 云游戏进入游戏登录入口，不包含登录框。监听登录回调
     */
    @GBridgeMethod(callName = "requestCloudGameLoginV2")
    public void zennoRioLoginV2() {
        SdkLog.i("SdkInteraction", "cloudGameLoginV2");

        // This variant has the same result shape as zennoRioLogin and sends on the same
        // LOGIN_RESULT event, so a listener cannot tell the two apart by event name.
        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        Activity activity = mApplication.getCurrentActivity();

        // Only the SDK method called here differs from zennoRioLogin; the callback bodies match
        // line for line.
        RocketCn.getInstance()
                .getComponent(IAccountService.class)
                .zennoRioLoginV2(
                        activity,
                        new IAccountCallback<UserInfoResult>() {
                            @Override
                            public void onSuccess(UserInfoResult result) {
                                JSONObject rs = new JSONObject();
                                BaseModule.add(rs, "code", 0);
                                BaseModule.add(rs, "message", "login success");

                                if (result == null) {
                                    SdkLog.i("SdkInteraction", "login success, UserInfoResult = null");
                                } else {
                                    SdkLog.i("SdkInteraction", "login success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                                    if(result.data != null){
                                        BaseModule.add(rs, "token", result.data.getToken());
                                        BaseModule.add(rs, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                                    }
                                }
                                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, rs);
                            }

                            @Override
                            public void onFailed(UserInfoResult result) {
                                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT,
                                        AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null"));
                            }
                        }
                );

    }

    /**
     * Passes userType and token to the SDK unchanged and reports the outcome on LOGIN_RESULT, the
     * same event the other login entry points use, with the same success payload shape.
     */
    @GBridgeMethod(callName = "requestLoginWithToken")
    public void loginWithToken(@GBridgeParam("userType") int userType, @GBridgeParam("token") String token) {
        SdkLog.i("SdkInteraction", "loginWithToken");

        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        Activity activity = mApplication.getCurrentActivity();

        RocketCn.getInstance()
                .getComponent(IAccountService.class)
                .loginWithToken(
                        activity,
                        userType,
                        token,
                        new IAccountCallback<UserInfoResult>() {
                            @Override
                            public void onSuccess(UserInfoResult result) {
                                JSONObject rs = new JSONObject();
                                BaseModule.add(rs, "code", 0);
                                BaseModule.add(rs, "message", "login success");

                                if (result == null) {
                                    SdkLog.i("SdkInteraction", "login success, UserInfoResult = null");
                                } else {
                                    SdkLog.i("SdkInteraction", "login success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                                    // Token and userInfo are added only when result.data exists; a
                                    // non-null result with null data yields just code and message.
                                    if (result.data != null) {
                                        BaseModule.add(rs, "token", result.data.getToken());
                                        BaseModule.add(rs, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                                    }
                                }
                                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, rs);
                            }

                            @Override
                            public void onFailed(UserInfoResult result) {
                                // Logs the raw result before converting it; string concatenation
                                // prints "null" when the result is null rather than throwing.
                                SdkLog.i("SdkInteraction", "login failed, UserInfoResult = " + result);

                                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT,
                                        AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null"));
                            }
                        });

    }
    
    /**
     * 判断当前是否登录
     *
     * @return 是否登录成功
     */
    @GBridgeMethod(callName = "requestLoginState" , sync = true)
    public boolean isLogin() {
        SdkLog.i("SdkInteraction", "isLogin");
        // Sync pass-through of the SDK's current login state.
        return RocketCn.getInstance().isLogin();
    }

    /**
     * 退出登录的入口
     */
    @GBridgeMethod(callName = "requestLogout")
    public void logout(@GBridgeParam GBridgeContext callback) {
        SdkLog.i("SdkInteraction", "logout");

        // Logout answers through the caller's GBridgeContext instead of an event, so nothing is
        // registered and each call gets its own reply.
        Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                JSONObject rs = new JSONObject();
                // The success reply is fixed at code 0 and "logout success"; the UserInfoResult
                // passed to onSuccess is not read.
                BaseModule.add(rs, "code", 0);
                BaseModule.add(rs, "message", "logout success");
                callback.callBackResult(rs);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                // "result = null" names the null-result case for the error converter.
                callback.callBackResult(AccountErrorManager.convertFailInfoToJson(result, "result = null"));
            }
        });
    }

    /**
     * 退出登录并设置Token失效
     */
    @GBridgeMethod(callName = "logoutAndSetTokenExpired")
    public void logoutAndSetTokenExpired(@GBridgeParam GBridgeContext callback) {
        SdkLog.i("SdkInteraction", "logoutAndSetTokenExpired");

        // Unlike logout, this SDK call takes no Activity, and both outcomes reply through the same
        // GBridgeContext with the same payload shapes as logout.
        RocketCn.getInstance().logoutAndSetTokenExpired(new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                JSONObject rs = new JSONObject();
                BaseModule.add(rs, "code", 0);
                BaseModule.add(rs, "message", "logout success");
                callback.callBackResult(rs);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                callback.callBackResult(AccountErrorManager.convertFailInfoToJson(result, "result = null"));
            }
        });
    }

    /**
     * 调用用户中心的入口
     */
    @GBridgeMethod(callName = "requestShowUserCenter" , sync = true)
    public int openUserCenter() {
        SdkLog.i("SdkInteraction", "openUserCenter");
        // All four events are registered up front because one user-center session can report
        // several operations, each routed later by operationType to one of these events.
        GBridgeManager.registerEvent(mTunnel, LOGOUT_RESULT);
        GBridgeManager.registerEvent(mTunnel, REAL_NAME_RESULT);
        GBridgeManager.registerEvent(mTunnel, BIND_INUSERCENTER_RESULT);
        GBridgeManager.registerEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT);

        Activity activity = mApplication.getCurrentActivity();
        // Returns the int produced by showUserCenter at once, while the outcome of each operation
        // arrives later through the callback as events.
        return RocketCn.getInstance()
                .getComponent(IUserCenterService.class)
                .showUserCenter(activity, true,
                        new IAccountCallback<UserInfoResult>() {
                            @Override
                            public void onSuccess(UserInfoResult result) {
                                // A null result is treated as type 0, which matches no case, so it
                                // ends up in the default branch as a bind event carrying type 0.
                                int type = result != null ? result.operationType : 0;
                                SdkLog.i("SdkInteraction", "openUserCenter onSuccess:" + type);

                                JSONObject rs = new JSONObject();
                                // Starting values -105999 and "fail" stay in place when the result
                                // or its gsdkError is null, so a success callback without an error
                                // object is still reported with that code.
                                int code = -105999;
                                String msg = "fail";
                                if (result != null && result.gsdkError != null) {
                                    code = result.gsdkError.getCode();
                                    msg = result.gsdkError.getMessage();
                                }
                                // Fills in a message only when the code is 0: code 0 with empty
                                // message becomes "成功", code 0 with "ok" keeps "ok", and a
                                // non-zero code with an empty message stays empty.
                                if (TextUtils.isEmpty(msg) && code == 0) {
                                    msg = "成功";
                                }
                                BaseModule.add(rs, "code", code);
                                BaseModule.add(rs, "message", msg);

                                // Routing on operationType: 8 sends the logout event and clears
                                // the login flag, 7 sends the real-name event with identity
                                // fields, 19 sends the panel-closed event, and any other value
                                // sends the bind event with the type attached.
                                switch (type) {
                                    case LOGOUT_RESULT_TYPE:
                                        GBridgeManager.sendEvent(mTunnel, LOGOUT_RESULT, rs);
                                        if (mApplication != null) {
                                            // 退出完成，记录为未登录状态
                                            mApplication.getApplication().getSharedPreferences("tt_game", Context.MODE_PRIVATE).edit().
                                                    putBoolean("key_gsdk_account_is_login", false).apply();
                                        }
                                        break;
                                    case REALNAME_RESULT_TYPE:
                                        // Identity fields are added only when result, data and
                                        // extra data are all present; otherwise the real-name
                                        // event carries just code and message.
                                        if(result != null  && result.data != null && result.data.getExtraData() != null){
                                            BaseModule.add(rs, "authLevel", result.data.getExtraData().getIdentityType());
                                            BaseModule.add(rs, "age",  result.data.getExtraData().getAge());
                                            BaseModule.add(rs, "anti_addiction_tips", result.data.getExtraData().getAnti_addiction_tips());
                                        }
                                        GBridgeManager.sendEvent(mTunnel, REAL_NAME_RESULT, rs);
                                        break;
                                    case PANEL_CLOSED_TYPE:
                                        GBridgeManager.sendEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT, rs);
                                        break;

                                    default:
                                        // The type is included so the listener can tell which
                                        // operation finished, e.g. type 3 yields code, message and
                                        // "type": 3 on BIND_INUSERCENTER_RESULT.
                                        BaseModule.add(rs, "type", type);
                                        GBridgeManager.sendEvent(mTunnel, BIND_INUSERCENTER_RESULT, rs);
                                        break;
                                }
                            }

                            @Override
                            public void onFailed(UserInfoResult result) {
                                // A null result again maps to type 0 and so to the default bind
                                // event.
                                int type = result != null ? result.operationType : 0;
                                SdkLog.i("SdkInteraction","openUserCenter onFailed:" + type);

                                // On failure the payload comes from AccountErrorManager instead of
                                // the code and message logic above, and the logout branch leaves
                                // the stored login flag untouched.
                                JSONObject rs = AccountErrorManager.convertFailInfoToJson(result, "fail");
                                switch (type) {
                                    case LOGOUT_RESULT_TYPE:
                                        GBridgeManager.sendEvent(mTunnel, LOGOUT_RESULT, rs);
                                        break;
                                    case REALNAME_RESULT_TYPE:
                                        GBridgeManager.sendEvent(mTunnel, REAL_NAME_RESULT, rs);
                                        break;
                                    default:
                                        BaseModule.add(rs, "type", type);
                                        GBridgeManager.sendEvent(mTunnel, BIND_INUSERCENTER_RESULT, rs);
                                        break;
                                }

                            }
                        });

    }

    /**
     * 游客登录
     */
    @GBridgeMethod(callName = "guestLoginDomesticInterface")
    public void guestLogin(@GBridgeParam GBridgeContext callback) {
        SdkLog.i("SdkInteraction", "guestLogin.");
        Activity activity = mApplication.getCurrentActivity();
        // Login without UI, with the fixed value 1 passed as the second argument; the result goes
        // back through the caller's GBridgeContext rather than an event.
        RocketCn.getInstance().loginNoUI(
                activity, 1,
                new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                        // Same payload shape as the UI login success: code 0, "login success", and
                        // token plus userInfo only when result.data is present.
                        JSONObject rs = new JSONObject();
                        BaseModule.add(rs, "code", 0);
                        BaseModule.add(rs, "message", "login success");

                        if (result == null) {
                            SdkLog.i("SdkInteraction","guest login no ui success, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction","guest login no ui success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                            if (result.data != null) {
                                BaseModule.add(rs, "token", result.data.getToken());
                                BaseModule.add(rs, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                            }
                        }
                        callback.callBackResult(rs);
                    }

                    @Override
                    public void onFailed(UserInfoResult result) {
                        // The log line builds its own text for a null result, while the reply
                        // itself comes from convertFailInfoToJson.
                        SdkLog.i("SdkInteraction","guest login no ui fail," +
                                (result == null ? "code:-105999,message:UserInfoResult == null" : AccountErrorManager.gsdkErrorToStr(result.gsdkError)));
                        callback.callBackResult(AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null"));
                    }

                }
        );
    }

    /**
     * 是否是第一次登录
     *
     * @return 是否第一次登录
     */
    @GBridgeMethod(callName = "isFirstLogin" ,sync = true)
    public boolean isFirstLogin() {
        SdkLog.i("SdkInteraction", "isFirstLogin");
        // Sync pass-through of the SDK's first-login flag.
        return RocketCn.getInstance().isFirstLogin();
    }

    /**
     * 是否已绑定手机号
     *
     * @return true or false
     */
    @GBridgeMethod(callName = "requestCheckHasBindPhone" , sync = true)
    public boolean isBindPhone() {
        SdkLog.i("SdkInteraction", "isBindPhone");
        // Sync pass-through; this and the three following binding checks each return one SDK
        // boolean with no extra processing.
        return RocketCn.getInstance().isCurrentAccountBindPhone();
    }

    /**
     * 是否已绑定头条
     *
     * @return true or false
     */
    @GBridgeMethod(callName = "requestCheckHasBindToutiao" , sync = true)
    public boolean isBindTT() {
        SdkLog.i("SdkInteraction", "isBindTT");
        return RocketCn.getInstance().isCurrentAccountBindTT();
    }

    /**
     * 是否已绑定抖音
     *
     * @return true or false
     */
    @GBridgeMethod(callName = "requestCheckHasBindDouYin" , sync = true)
    public boolean isBindDY() {
        SdkLog.i("SdkInteraction", "isBindDY");
        return RocketCn.getInstance().isCurrentAccountBindDY();
    }

    /**
     * 是否已绑定taptap
     *
     * @return true or false
     */
    @GBridgeMethod(callName = "requestCheckHasBindTapTap" , sync = true)
    public boolean isBindTapTap() {
        SdkLog.i("SdkInteraction", "isBindTapTap");
        // TapTap is checked through checkHasBindTapTap rather than an isCurrentAccountBind method,
        // but it is still returned unchanged.
        return RocketCn.getInstance().checkHasBindTapTap();
    }

    /**
     * 独立绑定手机号
     */
    @GBridgeMethod(callName = "requestIndependentBindPhoneMethod" , sync = true)
    public int independentOpenBindPhone() {
        SdkLog.i("SdkInteraction", "independentOpenBindPhone");
        // MANAGEMENT_PANEL_CLOSED_RESULT is shared with openUserCenter, so a listener on that
        // event cannot tell from its name alone which panel closed.
        GBridgeManager.registerEvent(mTunnel, OPEN_BIND_PHONE_RESULT);
        GBridgeManager.registerEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT);
        Activity activity = mApplication.getCurrentActivity();

        // Returns the int produced by showPhoneBindingView immediately, while the bind outcome and
        // panel closing arrive later as events.
        return RocketCn.getInstance()
                .getComponent(IUserCenterService.class)
                .showPhoneBindingView(activity,
                        new IAccountCallback<IndependentAccountResult>() {
                            @Override
                            public void onSuccess(IndependentAccountResult result) {
                                // On both success and failure a null result becomes code -1 with
                                // an empty message, so the event is sent either way.
                                if (result == null) {
                                    JSONObject rs = new JSONObject();
                                    BaseModule.add(rs, "code", -1);
                                    BaseModule.add(rs, "message", "");
                                    GBridgeManager.sendEvent(mTunnel,OPEN_BIND_PHONE_RESULT, rs);
                                } else {
                                    // The same converter used for failures builds the success
                                    // payload here, so both outcomes carry whatever code and
                                    // message the result holds, with the result's type added.
                                    JSONObject rs = AccountErrorManager.convertFailInfoToJson(result, "");
                                    BaseModule.add(rs, "type", result.type);
                                    GBridgeManager.sendEvent(mTunnel,OPEN_BIND_PHONE_RESULT, rs);
                                }
                            }

                            @Override
                            public void onFailed(IndependentAccountResult result) {
                                if (result == null) {
                                    JSONObject rs = new JSONObject();
                                    BaseModule.add(rs, "code", -1);
                                    BaseModule.add(rs, "message", "");
                                    GBridgeManager.sendEvent(mTunnel,OPEN_BIND_PHONE_RESULT, rs);
                                } else {
                                    JSONObject rs = AccountErrorManager.convertFailInfoToJson(result, "");
                                    BaseModule.add(rs, "type", result.type);
                                    GBridgeManager.sendEvent(mTunnel,OPEN_BIND_PHONE_RESULT, rs);
                                }
                            }
                        },
                        () -> {
                            // Panel-close listener: sends an empty object on
                            // MANAGEMENT_PANEL_CLOSED_RESULT, separately from the bind result.
                            JSONObject rs = new JSONObject();
                            GBridgeManager.sendEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT, rs);
                        });
    }

    /**
     * 获取登录相关信息，包括token、oepnId、USerInfo
     */
    @GBridgeMethod(callName = "getLoginResult")
    public void getLoginResult(@GBridgeParam GBridgeContext callback) {
        Activity activity = mApplication.getCurrentActivity();
        // ILoginInfoCallback has a single onResult method, so success and failure are told apart
        // only by whether the result is null.
        RocketCn.getInstance().getLatestUserInfo(activity, new ILoginInfoCallback() {
            @Override
            public void onResult(LatestUserInfo result) {
                JSONObject object = new JSONObject();
                if (result != null) {
                    BaseModule.add(object, "code", 0);
                    BaseModule.add(object, "message", "success");
                    // Success reply includes token, sdkOpenId and the mapped gameUserInfo
                    // serialized by JsonMapper.
                    BaseModule.add(object, "token", result.token);
                    BaseModule.add(object, "sdkOpenId", result.sdkOpenId);
                    BaseModule.add(object, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.gameUserInfo)));
                } else {
                    // -105999 with "fail" is the same fallback code that openUserCenter uses when
                    // no error object is available.
                    BaseModule.add(object, "code", -105999);
                    BaseModule.add(object, "message", "fail");
                }
                callback.callBackResult(object);
            }
        });
    }

    /**
     * 获取登录相关信息，包括token、oepnId、USerInfo
     */
    @GBridgeMethod(callName = "getLoginResultSync", sync = true)
    public JSONObject getLoginResultSync(@GBridgeParam GBridgeContext callback) {
        // Reads the latest user info synchronously; the returned object has no code or message,
        // and a null result yields an empty object, so callers detect failure by the missing
        // token.
        LatestUserInfo result = RocketCn.getInstance().getLatestUserInfoSync();
        SdkLog.i("SdkInteraction", "getLoginResultSync result:" + result);

        JSONObject object = new JSONObject();
        if (result != null) {
            BaseModule.add(object, "token", result.token);
            BaseModule.add(object, "sdkOpenId", result.sdkOpenId);
            BaseModule.add(object, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.gameUserInfo)));
        }
        return object;
    }

    /**
     * 获取登录相关信息，包括 userType、token
     */
    @GBridgeMethod(callName = "getLoginResultForZennoRio")
    public void getLoginResultForZennoRio(@GBridgeParam("targetDeviceId") String targetDeviceId,
                                           @GBridgeParam GBridgeContext callback) {
        SdkLog.i("SdkInteraction", "getLoginResultForZennoRio.");
        RocketCn.getInstance()
                .getComponent(IAccountService.class)
                .getLatestUserInfoForZennoRio(targetDeviceId, new IAccountCallback<LatestUserInfoForZennoRio>() {
                    @Override
                    public void onSuccess(LatestUserInfoForZennoRio result) {
                        JSONObject object = new JSONObject();
                        // A success callback with a null result is still reported as -105999 with
                        // "fail".
                        if (result != null) {
                            BaseModule.add(object, "code", 0);
                            BaseModule.add(object, "message", "success");
                            BaseModule.add(object, "userType", result.userType);
                            BaseModule.add(object, "token", result.token);
                        } else {
                            BaseModule.add(object, "code", -105999);
                            BaseModule.add(object, "message", "fail");
                        }
                        // optInt reads the code back for the log, giving 0 or -105999 depending on
                        // the branch taken above.
                        SdkLog.i("SdkInteraction", "getLoginResultForZennoRio succeed, code: " + object.optInt("code"));
                        callback.callBackResult(object);
                    }

                    @Override
                    public void onFailed(LatestUserInfoForZennoRio result) {
                        // A non-null failure is converted from its gsdkError alone; a null one
                        // falls back to the same -105999 and "fail" used on the success side.
                        JSONObject object;
                        if (result != null) {
                            object = AccountErrorManager.convertGSDKErrorToJson(result.gsdkError, "");
                        } else {
                            object = new JSONObject();
                            BaseModule.add(object, "code", -105999);
                            BaseModule.add(object, "message", "fail");
                        }
                        SdkLog.i("SdkInteraction", "getLoginResultForZennoRio failed: " + object);
                        callback.callBackResult(object);
                    }
                });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * 手机号、互联网免认证入口
     *
     * @param type 认证类型
     */
    @GBridgeMethod(callName = "authLoginInterface")
    public void authLogin(@GBridgeParam("type") int type) {
        SdkLog.i("SdkInteraction","authLogin.");

        Activity activity = mApplication.getCurrentActivity();
        // Results are reported on AUTH_LOGIN_RESULT, an event separate from LOGIN_RESULT, so
        // listeners for the regular login entry points do not receive them.
        GBridgeManager.registerEvent(mTunnel, AUTH_LOGIN_RESULT);

        // The bridge's type argument is passed unchanged to the SDK as the authentication type.
        RocketCn.getInstance().authLogin(activity, type,
                new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                        // Success payload mirrors the login one, but its message is "auth login
                        // success".
                        JSONObject rs = new JSONObject();
                        BaseModule.add(rs, "code", 0);
                        BaseModule.add(rs, "message", "auth login success");

                        if (result == null) {
                            SdkLog.i("SdkInteraction","auth login no ui success, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction","auth login no ui success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                            if (result.data != null) {
                                BaseModule.add(rs, "token", result.data.getToken());
                                BaseModule.add(rs, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                            }
                        }
                        GBridgeManager.sendEvent(mTunnel, AUTH_LOGIN_RESULT, rs);
                    }

                    @Override
                    public void onFailed(UserInfoResult result) {
                        // Failure payload is built the same way as in the other login entry
                        // points, but is sent on AUTH_LOGIN_RESULT.
                        JSONObject rs = AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null");
                        GBridgeManager.sendEvent(mTunnel, AUTH_LOGIN_RESULT, rs);
                    }
                }
        );
    }

    /**
     * gsdk游客释放流程
     *
     * @param callback 返回结果
     */
    @GBridgeMethod(callName = "requestReleaseGuest")
    public void releaseGuest(@GBridgeParam GBridgeContext callback) {
        SdkLog.i("SdkInteraction", "start to call releaseGuest");

        // Takes a plain ICallback and no Activity, and replies through the caller's
        // GBridgeContext.
        RocketCn.getInstance().releaseGuest(new ICallback<ReleaseResult>() {
            @Override
            public void onSuccess(ReleaseResult result) {
                SdkLog.i("SdkInteraction", "call releaseGuest onSuccess");

                JSONObject rs = new JSONObject();
                BaseModule.add(rs, "code", 0);
                BaseModule.add(rs, "message", "success");
                if (result != null) {
                    // needLogout is added only when the result is non-null; with a null result the
                    // reply holds just code 0 and "success".
                    BaseModule.add(rs, "needLogout", Boolean.valueOf(result.needLogout));
                    SdkLog.i("SdkInteraction", "call releaseGuest onSuccess, result:" + result.needLogout);
                }
                callback.callBackResult(rs);

            }

            @Override
            public void onFailed(ReleaseResult result) {
                SdkLog.i("SdkInteraction","call releaseGuest onFailed");
                // "fail" names the null-result case for the converter.
                callback.callBackResult(AccountErrorManager.convertFailInfoToJson(result, "fail"));
            }
        });
    }

    /**
     * 扫码登录
     * @param qrCodeJsonStr 二维码对应的字符串
     */
    @GBridgeMethod(callName = "requestScanQRCodeLogin")
    public void sanQRCodeLogin(@GBridgeParam("token") String qrCodeJsonStr) {
        // Registers SCAN_QRCODE_LOGIN_RESULT before the SDK call; success and failure both send
        // their payloads on this one event.
        GBridgeManager.registerEvent(mTunnel, SCAN_QRCODE_LOGIN_RESULT);
        // Created once outside the callback, so every authorizeSuccess call adds its status to
        // this same object; the success payload has only "status" and no code.
        JSONObject json = new JSONObject();
        // qrCodeJsonStr is the value of the bridge's "token" parameter, passed through unchanged.
        RocketCn.getInstance().authQRCodeLogin(mApplication.getCurrentActivity(), qrCodeJsonStr, new IQRCodeLoginCallback() {
            @Override
            public void authorizeSuccess(int status) {
                BaseModule.add(json, "status", status);
                GBridgeManager.sendEvent(mTunnel, SCAN_QRCODE_LOGIN_RESULT, json);
            }

            @Override
            public void authorizeFailed(GSDKError gsdkError) {
                // Failure payload is built directly from the supplied GSDKError.
                GBridgeManager.sendEvent(mTunnel, SCAN_QRCODE_LOGIN_RESULT, AccountErrorManager.convertGSDKErrorToJson(gsdkError, ""));
            }
        });
    }

    /** gsdk账号联合登录 查询已授权的信息 */
    @GBridgeMethod(callName = "queryGsdkAccountLinkAuth")
    public void queryLinkInfo(@GBridgeParam("isNeedAnEncryptionToken") boolean isNeedAnEncryptionToken,
                              @GBridgeParam GBridgeContext callback) {
        SdkLog.i("SdkInteraction", "start to call queryLinkInfo");
        // linkResult and its gsdkError must be non-null, since both are dereferenced at once; code
        // and message come from gsdkError, and resultList is added only on success.
        RocketCn.getInstance().getComponent(ILinkService.class).queryLinkInfo(isNeedAnEncryptionToken, linkResult -> {
            // The payload always starts from the error conversion, even on success, so code and
            // message follow gsdkError in both branches.
            JSONObject json = AccountErrorManager.convertGSDKErrorToJson(linkResult.gsdkError, "");
            if (linkResult.gsdkError.isSuccess()) {
                BaseModule.add(json, "resultList", JsonMapper.toJson(linkResult.linkInfo));
                SdkLog.i("SdkInteraction", "call queryLinkInfo succeeded");
            } else {
                SdkLog.i("SdkInteraction", "call queryLinkInfo failed");
            }
            callback.callBackResult(json);
        });
    }

    /**
     * gsdk账号联合登录授权接口。
     * authResultJson 格式：{"permissions":["scope1","scope2"],"additionalPermissionsSelected":["scope1","scope2"],"additionalPermissionsUnSelected":["scope1","scope2"]},
     */
    @GBridgeMethod(callName = "gsdkAccountLinkAuth")
    public void linkAuth(@GBridgeParam("data") JSONObject authResultJson) {
        // Reads the three permission arrays from the data object, copies their string entries into
        // a ScopeInfo, and sends the SDK's answer on LINK_AUTH_RESULT.
        SdkLog.i("SdkInteraction", "start to call linkAuth");

        GBridgeManager.registerEvent(mTunnel, LINK_AUTH_RESULT);

        // opt returns null for a missing key, and null or a non-array value fails the instanceof
        // checks below, which leaves the matching ScopeInfo field unassigned here.
        Object permissions = authResultJson.opt("permissions");
        Object selectedPermissions = authResultJson.opt("additionalPermissionsSelected");
        Object unselectedPermissions = authResultJson.opt("additionalPermissionsUnSelected");

        ScopeInfo scopeInfo = new ScopeInfo();
        // optBoolean yields false when the key is missing or not a boolean.
        scopeInfo.isNeedAnEncryptionToken = authResultJson.optBoolean("isNeedAnEncryptionToken");
        if (permissions instanceof JSONArray) {
            // The JSONArray is turned back into text and parsed with GSON into a raw List.
            List list = GSON.fromJson(permissions.toString(), List.class);
            scopeInfo.scope = new HashSet<>();
            // Only String elements are kept and duplicates collapse in the set, e.g.
            // ["a","b","a",3] gives the scope {"a","b"}, since GSON parses 3 as a number and it is
            // dropped.
            for (Object o : list) {
                if (o instanceof String) {
                    scopeInfo.scope.add((String) o);
                }
            }
        }
        if (selectedPermissions instanceof JSONArray) {
            // Same conversion as for permissions, filling optionalScopeSelected.
            List list = GSON.fromJson(selectedPermissions.toString(), List.class);
            scopeInfo.optionalScopeSelected = new HashSet<>();
            for (Object o : list) {
                if (o instanceof String) {
                    scopeInfo.optionalScopeSelected.add((String) o);
                }
            }
        }
        if (unselectedPermissions instanceof JSONArray) {
            // Same conversion again, filling optionalScopeNotSelected.
            List list = GSON.fromJson(unselectedPermissions.toString(), List.class);
            scopeInfo.optionalScopeNotSelected = new HashSet<>();
            for (Object o : list) {
                if (o instanceof String) {
                    scopeInfo.optionalScopeNotSelected.add((String) o);
                }
            }
        }

        // Unlike queryLinkInfo and linkRelease, the outcome goes out as an event rather than
        // through a GBridgeContext, and the same non-null requirement on linkResult and gsdkError
        // applies.
        RocketCn.getInstance().getComponent(ILinkService.class).linkAuth(mApplication.getCurrentActivity(), scopeInfo, linkResult -> {
            JSONObject json = AccountErrorManager.convertGSDKErrorToJson(linkResult.gsdkError, "");
            if (linkResult.gsdkError.isSuccess()) {
                BaseModule.add(json, "resultList", JsonMapper.toJson(linkResult.linkInfo) );
                SdkLog.i("SdkInteraction", "call linkRelease succeeded");
            } else {
                SdkLog.i("SdkInteraction", "call linkRelease failed");
            }
            // Sent on both success and failure; only the success payload carries resultList.
            GBridgeManager.sendEvent(mTunnel, LINK_AUTH_RESULT, json);
        });
    }

    /** gsdk账号联合登录 解除指定gsdk */
    @GBridgeMethod(callName = "gsdkAccountReleaseAuth")
    public void linkRelease(@GBridgeParam("isNeedAnEncryptionToken") boolean isNeedAnEncryptionToken,
                            @GBridgeParam GBridgeContext callback) {
        SdkLog.i("SdkInteraction", "start to call linkRelease");
        // Mirrors queryLinkInfo: code and message come from gsdkError, resultList is added on
        // success, and the reply goes to the caller's callback.
        RocketCn.getInstance().getComponent(ILinkService.class).linkRelease(isNeedAnEncryptionToken, linkResult -> {
            JSONObject json = AccountErrorManager.convertGSDKErrorToJson(linkResult.gsdkError, "");
            if (linkResult.gsdkError.isSuccess()) {
                BaseModule.add(json, "resultList", JsonMapper.toJson(linkResult.linkInfo) );
                SdkLog.i("SdkInteraction", "call linkRelease succeeded");
            } else {
                SdkLog.i("SdkInteraction", "call linkRelease failed");
            }
            callback.callBackResult(json);
        });
    }

    /** gsdk账号联合登录 获取授权接口中的权限列表 */
    @GBridgeMethod(callName = "getDefaultAuthPermissionInfo", sync = true)
    public JSONObject getDefaultScopeInfo() {
        SdkLog.i("SdkInteraction", "start to call getDefaultScopeInfo");
        // The default ScopeInfo must have all three sets non-null, because each is copied into an
        // ArrayList before serialization.
        ScopeInfo defaultScopeInfo = RocketCn.getInstance().getComponent(ILinkService.class).getDefaultScopeInfo();

        JSONObject json = new JSONObject();
        // Output keys match the ones linkAuth reads from its data argument: permissions,
        // additionalPermissionsSelected and additionalPermissionsUnSelected.
        BaseModule.add(json, "permissions", JsonMapper.toJson(new ArrayList<>(defaultScopeInfo.scope)));
        BaseModule.add(json, "additionalPermissionsSelected", JsonMapper.toJson(new ArrayList<>(defaultScopeInfo.optionalScopeSelected)));
        BaseModule.add(json, "additionalPermissionsUnSelected", JsonMapper.toJson(new ArrayList<>(defaultScopeInfo.optionalScopeNotSelected)));
        return json;
    }

    /** 显示账号详细调试信息 */
    @GBridgeMethod(callName = "getAllFusionUserInfoFromLuffy" , sync = true)
    public JSONObject getAllFusionUserInfoFromLuffy() {
        SdkLog.i("SdkInteraction", "getAllFusionUserInfoFromLuffy");

        JSONObject json = new JSONObject();
        // Returns one key, fusionUserInfo, holding everything the Luffy DAO reports, serialized by
        // JsonMapper.
        BaseModule.add(json, "fusionUserInfo", JsonMapper.toJson(RocketCn.getInstance().getComponent(IFusionUserInfoService.class).getLuffyDaoImpl().getAllFusionUserInfo()));
        return json;
    }

    /** 显示账号详细调试信息 */
    @GBridgeMethod(callName = "getAllFusionUserInfoFromDB" , sync = true)
    public JSONObject getAllFusionUserInfoFromDB() {
        SdkLog.i("SdkInteraction", "getAllFusionUserInfoFromDB");

        JSONObject json = new JSONObject();
        // Same shape as getAllFusionUserInfoFromLuffy, but read through the DB DAO instead.
        BaseModule.add(json, "fusionUserInfo", JsonMapper.toJson(RocketCn.getInstance().getComponent(IFusionUserInfoService.class).getDBDaoImpl().getAllFusionUserInfo()));
        return json;
    }

    /** 显示账号详细调试信息 */
    @GBridgeMethod(callName = "getAllUserInfoFromLuffy", sync = true)
    public JSONObject getAllUserInfoFromLuffy() {
        SdkLog.i("SdkInteraction", "getAllUserInfoFromLuffy");

        JSONObject json = new JSONObject();
        // Returns one key, userInfo, with the Luffy DAO's history accounts serialized by
        // JsonMapper.
        BaseModule.add(json, "userInfo", JsonMapper.toJson(RocketCn.getInstance().getComponent(IUserInfoService.class).getLuffyDaoImpl().getHistoryAccountByThread()));
        return json;
    }

    /** 显示账号详细调试信息 */
    @GBridgeMethod(callName = "getAllUserInfoFromDB", sync = true)
    public JSONObject getAllUserInfoFromDB() {
        SdkLog.i("SdkInteraction", "getAllUserInfoFromDB");

        JSONObject json = new JSONObject();
        // Same shape as getAllUserInfoFromLuffy, but read through the DB DAO instead.
        BaseModule.add(json, "userInfo", JsonMapper.toJson(RocketCn.getInstance().getComponent(IUserInfoService.class).getDBDaoImpl().getHistoryAccountByThread()));
        return json;
    }
   
}
