package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.bytedance.ttgame.channelapi.IChannelAccount;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import org.json.JSONObject;

/**
 * Account operations exposed as a module API. Every method except loginWithZennoRioMobileToken is
 * abstract, so an implementation must provide all of them, including the ones marked deprecated,
 * because the annotation does not remove them from the contract. The loginWithZennoRioMobileToken
 * default has an empty body and never calls accountResult, so a caller waiting on that callback
 * gets no result unless an implementation overrides it.
 */
public interface IAccountService extends IModuleApi {

    /**
     * 账号操作：初始化
     *
     * @param activity activity
     * @param callback callback
     */
    @InternalApi
    void init(Context activity, final IAccountCallback<Integer> callback);

    /**
     * at service call init(Context activity) do it
     *
     * @param activity activity
     * @param appId    appId
     */
    @InternalApi
    void initAfterDidReady(Context activity, String appId);

    /**
     * 账号操作：首页初始化完成
     *
     * @param activity activity
     * @param callback 回调
     */
    void initOnHomeActivity(Context activity, IAccountCallback<Pair<Integer, String>> callback);

    /**
     * 账号操作：首页销毁
     *
     * @param activity activity
     */
    void initOnHomeDestroyActivity(Context activity);

    /**
     * 账号操作：登录
     *
     * @param activity
     * @param callback
     */
    @kotlin.Deprecated(message = "Please use login method with IPanelCallback")
    void login(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * 账号操作：登录
     *
     * @param activity
     * @param callback
     */
    void login(Activity activity, IAccountCallback<UserInfoResult> callback, IPanelCallback panelCallback);

    /**
     * 账号操作：登录
     * Tip:
     * 已废弃，不再维护，避免使用
     * 如需使用，请找研发沟通
     *
     * @param activity
     * @param callback
     */
    @kotlin.Deprecated(message = "Please user loginNoUI method")
    void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * 账号操作：登录
     * Tip:
     * 已废弃，不再维护，避免使用
     * 如需使用，请找研发沟通
     *
     * @param activity
     * @param callback
     */
    @kotlin.Deprecated(message = "Please user loginNoUI method")
    void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * 账号操作：登录
     * Tip:
     * 已废弃，不再维护，避免使用
     * 如需使用，请找研发沟通
     *
     * @param activity
     * @param callback
     */
    @kotlin.Deprecated(message = "Please user loginNoUI method")
    void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * 账号操作：无UI登录
     *
     * @param activity      activity
     * @param providerType  授权渠道
     * @param accountResult 账号相关结果回调，统一在这里接收
     */
    void loginNoUI(Activity activity, int providerType, IAccountCallback<UserInfoResult> accountResult);


    /**
     * 账号操作：无UI登录
     *
     * @param activity      activity
     * @param providerType  授权渠道
     * @param mobileToken         token
     * @param accountResult 账号相关结果回调，统一在这里接收
     */
    void loginWithToken(Activity activity, int providerType, String mobileToken, IAccountCallback<UserInfoResult> accountResult);

    /**
     * 账号操作：无UI登录
     *
     * @param activity      activity
     * @param providerType  授权渠道
     * @param authCode      服务端授权码
     * @param loginResult   登录相关结果
     */
    void loginWithAuthCode(Activity activity, int providerType, String authCode, IAccountCallback<UserInfoResult> loginResult);

/**
 * 账号操作：前台换后台登录
 *
 * @param activity
 */
    default void loginWithZennoRioMobileToken(Activity activity, String mobileToken,IAccountCallback<UserInfoResult> accountResult){}
    /*
     * 账号操作：（云游）前台换后台登录 (id, user_id of douyin and accessToken, from client)
     */
    void zennoRioLogin(Activity activity,IAccountCallback<UserInfoResult> accountResult);
    /*
     * 账号操作：（云端）前台换后台登录 (id, user_token, user_id of douyin and accessToken, from huoshan client)
     */
    void zennoRioLoginV2(Activity activity,IAccountCallback<UserInfoResult> accountResult);
    /*
     * 云游：启动游戏前 -> 平台获取登录信息做其他信息传递
     */
    void getLatestUserInfoForZennoRio(String authCode,IAccountCallback<LatestUserInfoForZennoRio> accountResult );

    /**
     * 账号操作：退出登录
     *
     * @param activity      activity
     * @param accountResult 账号相关结果回调，统一在这里接收
     */
    void logout(Activity activity, IAccountCallback<UserInfoResult> accountResult);

    /**
     * 账号操作：退出登录并设置token过期
     *
     * @param accountResult 账号相关结果回调，统一在这里接收
     */
    void logoutAndSetTokenExpired(IAccountCallback<UserInfoResult> accountResult);

    /**
     * 账号操作：设置登录态(http login)
     *
     * @param loginCode 登录态
     * @param callback  回调
     */
    void setLoginCode(String loginCode, IAccountCallback<ExchangeTokenResponse> callback);

    /**
     * 云游启动自动登录二期：是否可以无UI自动登录
     */
    boolean isCanAutoLoginNoUI();

    /**
     * 是否需要游戏中台升级渠道SDK
     */
    void checkIsNeedChannelUpgrade(Activity activity, ICallback<Boolean> channelUpdateCallback);

    /**
     * BDOpenSdk、SDK、CP账号合并相关接口：DOU+/创作者中心 UI入口
     */
    @kotlin.Deprecated(message = "Please use IUserCenterService")
    int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> userCenterCallback);

    /**
     * 无UI方式绑定手机号
     */
    @kotlin.Deprecated(message = "Please use IUserCenterService")
    int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> bindMobileCallback);

    /**
     * 通过跳转合并UI页面，跳过隐私合规直接解绑获取的化【账号合并】【浅合并】【硬合并】
     */
    @kotlin.Deprecated(message = "Please use IUserCenterService")
    int openUserCenter(Activity activity, boolean jumpMergeUI, IAccountCallback<UserInfoResult> userCenterCallback);

    /**
     * 判断当前账号是否绑定手机号
     */
    @kotlin.Deprecated(message = "Please use IUserCenterService")
    boolean isCurrentAccountBindPhone();

    /**
     * 判断当前账号是否绑定头条
     */
    @kotlin.Deprecated(message = "Please use IUserCenterService")
    boolean isCurrentAccountBindTT();

    /**
     * 判断当前账号是否绑定抖音
     */
    @kotlin.Deprecated(message = "Please use IUserCenterService")
    boolean isCurrentAccountBindDY();

    /**
     * 是否绑定tapTap
     */
    @kotlin.Deprecated(message = "Please use IUserCenterService")
    boolean checkHasBindTapTap();

    /**
     * 返回是否检测成功
     */
    boolean isAvailable(String serviceType);

    /**
     * 释放游客账号
     */
    @kotlin.Deprecated(message = "Please use IUserCenterService")
    void releaseGuest(ICallback<ReleaseResult> releaseResult);

    /**
     * sdkOpenId
     */
    String getSdkOpenId(Context context);

    /**
     * 加载页渠道通用操作接口
     */
    void channelGeneralAction(JSONObject jsonObject);

    /**
     * 注册渠道通用操作回调到接口
     */
    void registerChannelGeneralCallback(ICallback<JSONObject> ICallback);

    /**
     * 埋点相关
     */
    void roleLevelUp(Activity activity, CpUploadInfo cpUploadInfo);

    /**
     * Falls under the tracking note above roleLevelUp and takes the same CpUploadInfo argument, so
     * a field added there reaches all four tracking calls.
     */
    void enterGame(Activity activity, CpUploadInfo cpUploadInfo);

    /**
     * Same CpUploadInfo argument as enterGame; the two take no callback, so nothing is reported
     * back to the caller through this interface.
     */
    void roleExit(Activity activity, CpUploadInfo cpUploadInfo);

    /**
     * Last of the four tracking calls sharing the CpUploadInfo argument.
     */
    void createNewRole(Activity activity, CpUploadInfo cpUploadInfo);

    /*
     * 当前用户是否登录
     */
    boolean isLogin();

    /**
     * 当前用户是否新用户
     */
    boolean isFirstLogin();

    /**
     * 是否是云游无登录态
     */
    boolean isCloudRuntime();

    /**
     * The public modifier here and on the methods below is implicit for interface members, so
     * removing it changes nothing.
     */
    public String getAwemeSecPlatformUid();

    /**
     * Parameters follow Activity.onRequestPermissionsResult: permissions and grantResults are
     * parallel arrays, so index i of each describes the same permission. requestCode lets the
     * result be matched to the request that produced it.
     */
    public void dispatchPermissionResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

    /**
     * Unlike onActivityResultForCurrent further down, this form carries no Activity, so an
     * implementation cannot tell from its arguments which Activity the result belongs to.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 退出游戏，弹出退出确认Dialog，确认是否退出游戏
     * 注意:退出时，游戏需要处理游戏具体的退出逻辑
     *
     * @param activity 当前游戏的activity引用
     */
    public void exit(Context activity, IExitCallback exitCallback);

    /**
     * 获取最新的用户信息
     *
     * @param activity             activity对象
     * @param loginInfoICallbackTt 用户信息回调
     */
    void getLatestUserInfo(Activity activity, ILoginInfoCallback loginInfoICallbackTt);

    /**
     * 获取包含用户信息的最新信息
     * @return LatestUserInfo
     */
    LatestUserInfo getLatestUserInfoSync();

    /**
     * 解析二维码登录
     * @param activity Activity
     * @param content String 二维码内容
     * @param callback 登录回调
     */
    void scanQRCodeLogin(Context activity, String content, IQRCodeLoginCallback callback);

    /**
     * 云游激活码登录
     * @param activity Activity
     * @param aCode String 激活码
     * @param callBack 激活后登录回调
     */
    void verifyActivationCodeWithoutUI(Activity activity, String aCode, IAccountCallback<UserInfoResult> callBack);

    @InternalApi
    IChannelAccount getChannel();

    /**
     * 获取头条网络 bdsdk context
     *
     * @return bdsdk context
     */
    @InternalApi
    BsdkUserInfoContext fetchBsdkUserInfoContext();

    /*** 转发 Activity 的 onNewIntent */
    public void onNewIntent(Activity context, Intent intent);

    /*** 转发 Activity 的 onRestart */
    public void onRestart(Activity context);

    /*** 转发当前 Activity 的 onActivityResult */
    public void onActivityResultForCurrent(Activity activity, final int requestCode, final int resultCode, final Intent data);

    /**
     * 注册账号状态变化的通知（登录、退出）
     *
     * @param statusChangeListener
     */
    void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener statusChangeListener);
}
