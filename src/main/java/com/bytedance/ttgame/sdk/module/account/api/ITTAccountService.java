/*
 * Declares the account module's contract, which callers reach as an IModuleApi. A few members
 * answer at once: login state, first or auto login, the current user, and whether a login type is
 * bound. The rest start work and report later through an ICallback typed with their result.
 * Sign-in calls report a TTUserInfoResult holding a GSDKError and the user, and init takes the
 * TTAccountConfig its Builder makes.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.account.toutiao.account.api.AccountManageResult;
import com.bytedance.ttgame.module.account.toutiao.account.api.ILoginStatusListener;
import com.bytedance.ttgame.module.account.toutiao.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTRealNameInfo;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTRealNameStatus;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForZennoRio;

import java.util.List;

/**
 * The sign-in account service of the toutiao channel: login panels, sessions, logins without UI,
 * binding, real name and guests. Its members are the ones TTAccountService defines.
 */
public interface ITTAccountService extends IModuleApi {
    void afterLogout(Context context);
    void checkRealNameResult(ICallback<TTRealNameInfo> callback);
    void clearLocalAccount();
    void getLatestUserInfoForZennoRio(String token, ICallback<LatestUserInfoForZennoRio> callback);
    /**
     * Returns at once, so it gives whatever user the service holds at the moment of the call;
     * getUserInfoData gives a UserInfoData instead of a TTUserInfo.
     */
    TTUserInfo getUserInfo();
    UserInfoData getUserInfoData();
    boolean hasBindLoginType(int loginType);
    void init(TTAccountConfig config);
    void initOnHomeActivity(Activity activity);
    boolean isAutoLogin();
    boolean isFirstLogin();
    boolean isLogin();
    void isVerify(ICallback<TTRealNameStatus> callback);
    void loginWithAuthCode(Activity activity, int userType, String authCode, ICallback<TTUserInfoResult> callback);
    void loginWithZennoRioMobileToken(Activity activity, String token, ICallback<TTUserInfoResult> callback);
    void loginWithToken(Activity activity, int userType, String token, ICallback<TTUserInfoResult> callback);
    void loginWithoutUI(Activity activity, int userType, ICallback<TTUserInfoResult> callback);
    /**
     * Reports a BaseResponse from the base package rather than a user result.
     */
    void logoutAndSetTokenExpired(ICallback<BaseResponse> callback);
    void openBindMobilePanel(Context context, ICallback<AccountManageResult> callback);
    void openLoginPanel(Activity activity, ICallback<TTUserInfoResult> callback);
    /**
     * The only panel opener that also returns an int; the callback's TTUserInfoResult carries
     * operationType to say which user-center operation it reports.
     */
    int openUserCenter(Context context, ICallback<TTUserInfoResult> callback);
    void openUserCenterWithOperateType(Context context, ICallback<TTUserInfoResult> callback);
    void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback);
    /**
     * Registers a listener, which is kept rather than passed with a single call.
     */
    void registerLoginCallback(ILoginStatusListener listener);
    void releaseGuest(ICallback<ReleaseGuestResult> callback);
    /**
     * The callback's value is the GSDKError itself, not a result that wraps one.
     */
    void scanQRCodeLogin(Context context, String qrCode, ICallback<GSDKError> callback);
    void visitorBindPhoneSuccess(Activity activity, ICallback<TTUserInfoResult> callback);
    /**
     * The create, query and change succession-code calls report a TTSuccessionCodeResult, while
     * loginNoUIWithSuccessionCode signs in with a TTSuccessionCodeInfo and reports a
     * TTUserInfoResult like the other logins.
     */
    void createSuccessionCode(String password, ICallback<TTSuccessionCodeResult> callback);
    void querySuccessionCode(ICallback<TTSuccessionCodeResult> callback);
    void changeSuccessionCode(Activity activity, String password, ICallback<TTSuccessionCodeResult> callback);
    void loginNoUIWithSuccessionCode(Activity activity, TTSuccessionCodeInfo successionCodeInfo, ICallback<TTUserInfoResult> callback);
    /**
     * deleteHistoryAccount takes a UserInfoData, the type of this list's entries, and reports a
     * Boolean.
     */
    void getHistoryAccounts(ICallback<List<UserInfoData>> callback);
    void deleteHistoryAccount(UserInfoData userInfoData, ICallback<Boolean> callback);
}
