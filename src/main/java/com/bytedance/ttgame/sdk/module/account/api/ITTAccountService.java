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
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForZennoRio;
import com.bytedance.ttgame.rocketapi.account.internal.BindInfo;

/**
 * The sign-in account service of the toutiao channel: login panels, sessions, logins without UI,
 * binding, real name and guests. Its members are the ones its Proxy__TTAccountService forwards.
 */
public interface ITTAccountService extends IModuleApi {
    void accountCodeLogin(Activity activity, String accountCode, String password, IAccountCallback callback);
    void accountLoginWithUserType(Activity activity, int userType, String account, String password, ICallback callback);
    void afterLogout(Context context);
    void authBindWithoutUI(Context context, int userType, String authCode, ICallback callback);
    void autoLoginWithPoorNetwork(ICallback callback);
    void autoLoginWithoutUI(ICallback callback);
    void changeSuccessionCode(Activity activity, String password, ICallback callback);
    void checkRealNameResult(ICallback<TTRealNameInfo> callback);
    void clearLocalAccount();
    void connectAccount(Activity activity, int userType, ICallback callback);
    void createAccountCode(String accountCode, String password, ICallback callback);
    void createSuccessionCode(String password, ICallback callback);
    void createVisitor(Activity activity, ICallback callback);
    void deleteHistoryAccount(UserInfoData userInfoData, ICallback callback);
    void forceRebindWithoutUI(Context context, BindInfo bindInfo, ICallback callback);
    void getAccountInfo(ICallback callback);
    void getEmailCode(Activity activity, String email, int type, ICallback callback);
    void getHistoryAccounts(ICallback callback);
    void getLatestUserInfoForZennoRio(String token, ICallback<LatestUserInfoForZennoRio> callback);
    void getSMSCode(Activity activity, String mobile, int type, ICallback callback);
    TTUserInfo getUserInfo();
    UserInfoData getUserInfoData();
    boolean hasBindLoginType(int loginType);
    void init(TTAccountConfig config);
    void initOnHomeActivity(Activity activity);
    void isAccountRegistered(int userType, String account, ICallback callback);
    boolean isAutoLogin();
    boolean isFirstLogin();
    boolean isLogin();
    void isVerify(ICallback<TTRealNameStatus> callback);
    void lastAccountLogin(ICallback callback);
    void loginNoUIWithSuccessionCode(Activity activity, TTSuccessionCodeInfo successionCodeInfo, ICallback callback);
    void loginPhoneWithCode(Activity activity, String mobile, String code, ICallback callback);
    void loginPhoneWithPassword(Activity activity, String mobile, String password, ICallback callback);
    void loginVistor(Activity activity, ICallback callback);
    void loginWithAuthCode(Activity activity, int userType, String authCode, ICallback<TTUserInfoResult> callback);
    void loginWithZennoRioMobileToken(Activity activity, String token, ICallback<TTUserInfoResult> callback);
    void loginWithToken(Activity activity, int userType, String token, ICallback<TTUserInfoResult> callback);
    void loginWithoutUI(Activity activity, int userType, ICallback<TTUserInfoResult> callback);
    void logoutAndSetTokenExpired(ICallback<BaseResponse> callback);
    void modifyAccountCode(String accountCode, String password, IAccountCallback callback);
    void modifyAccountPassword(Activity activity, String oldPassword, String newPassword, ICallback callback);
    void modifyPasswordWithUserType(int userType, String account, String oldPassword, String newPassword, ICallback callback);
    void openBindMobilePanel(Context context, ICallback<AccountManageResult> callback);
    void openLoginPanel(Activity activity, ICallback<TTUserInfoResult> callback);
    void openSwitchAccountPanel(Context context, ICallback callback);
    int openUserCenter(Context context, ICallback<TTUserInfoResult> callback);
    void openUserCenterWithOperateType(Context context, ICallback<TTUserInfoResult> callback);
    void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback);
    void phoneLogin(Activity activity, String mobile, String code, IAccountCallback callback);
    void querySuccessionCode(ICallback callback);
    void registerAccountWithUserType(Activity activity, int userType, String account, String password, String code, ICallback callback);
    void registerLoginCallback(ILoginStatusListener listener);
    void releaseGuest(ICallback<ReleaseGuestResult> callback);
    void scanQRCodeLogin(Context context, String qrCode, ICallback<GSDKError> callback);
    void setupFacebookAutoEnabled(boolean enabled);
    void switchAccountWithoutUI(UserInfoData userInfoData, ICallback callback);
    void unBindPhoneWithoutUI(Activity activity, String mobile, String code, ICallback callback);
    void unBindWithoutUI(Context context, int userType, ICallback callback);
    void unbindEmail(Activity activity, String email, String code, ICallback callback);
    void visitorBindPhoneSuccess(Activity activity, ICallback<TTUserInfoResult> callback);
}
