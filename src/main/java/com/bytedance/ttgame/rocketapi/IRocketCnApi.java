/*
 * Declares a single facade for a game SDK's China-side features. It covers startup and component
 * lookup, debug and environment switches, privacy consent and runtime permissions, and device and
 * user data. It also covers headset and battery receivers, real-name checks, login and role
 * events, goods query and payment, activity lifecycle forwarding, exit and sub-process trimming.
 * Most operations report through typed callback interfaces rather than return values, while a few
 * getters answer synchronously. The interface holds no state, and any needed call order, such as
 * setup before login or payment, is left to the implementing class.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.CoreDataModel;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

import java.util.Map;

import kotlin.Deprecated;

import org.json.JSONObject;

/**
 * Extends IModuleApi, so an implementation is itself a module API and fits the type bound of
 * getComponent and the varargs of init.
 */
public interface IRocketCnApi extends IModuleApi {

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * callers can compare against without any instance.
     */
    String GSDK_DEVICE_INFO_UPDATE_BROADCAST = "GSDK_deviceInfo_update_notification";

    /**
     * ----------Entry----------
     */
    void init(@NonNull Context context, @NonNull InitCallback initCallback, @NonNull IModuleApi... api);

    <T extends IModuleApi> T getComponent(Class<T> clazz);

    /**
     * Looks components up by a String name, while getComponent uses a Class key; no mapping
     * between the two keys is declared here.
     */
    boolean isAvailable(String componentName);

    String getComponentVersion(String componentName);

    boolean isDebugEnable();

    boolean isDRNoneBlockOpEnable();

    void setDebug(Context context, boolean enable);

    void setGMPatchVersion(Context context, String version);

    boolean isBOEEnable(Context context);

    /**
     * Unlike setSandbox, this switch also takes a version string, which isBOEEnable does not give
     * back.
     */
    void setBoe(Context context, boolean open, String version);

    boolean isSandboxEnable(Context context);

    void setSandbox(Context context, boolean open);

    boolean isRNDebugEnable(Context context);

    void setRNDebugEnable(Context context, boolean enable);

    /**
     * Accepts a loose String-to-Object map, while getSDKConfig returns a typed SdkConfig, so
     * converting map keys into config fields is up to the implementation.
     */
    void setSDKConfig(Map<String, Object> params);

    SdkConfig getSDKConfig();

    String getGSDKVersion();

    boolean checkProtocolVersion();

    boolean isFirstLogin();

    //privacy start
    void privacyProtection(Activity activity, ICallback<Boolean> callback);

    /**
     * Overload that adds a non-null protocol type; both forms deliver the outcome as a Boolean
     * through ICallback instead of returning it.
     */
    void privacyProtection(Activity activity, @NonNull String protocolType, ICallback<Boolean> callback);

    void openProtocolPanel(Activity activity);

    /**
     * permissionId is a boxed Integer, matching the Integer keys of getAllPermissionsStates, whose
     * Boolean values record acceptance.
     */
    void changePermissionState(Context context, Integer permissionId, boolean isAccepted);

    Map<Integer, Boolean> getAllPermissionsStates(Context context);

    void requestPermission(Activity activity, @NonNull String[] permissions, @NonNull IPermissionReqListener listener);

    /**
     * Takes requestCode, permissions and grantResults in the shape Android's
     * onRequestPermissionsResult supplies, so a host activity can forward that result here after
     * requestPermission.
     */
    void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean isAgreedPrivacyProtection();

    //privacy end

    // fatal error collect start
    void uploadLog(long beginTime, long endTime, String logType, @NonNull IGLogUploadCallback callback);
    // fatal error collect end

    /**
     * ----------user info----------
     */

    CoreDataModel getCoreData();

    /**
     * Despite the is-prefix it returns void; the emulator verdict arrives later as a Boolean
     * through IEmulatorCallback.
     */
    void isEmulator(IEmulatorCallback<Boolean> callback);

    String getSdkOpenId(Context context);

    String getAppId(Context context);

    String getInstallID(Context context);

    String getDeviceID(Context context);

    String getChannel(Context context);

    String getDownloadSource();

    String getChannelOp(Context context);

    /**
     * Network state comes back as a bare int code; this interface declares no constants for its
     * values.
     */
    int getCurrentNetState(Context context);

    /**
     * costMs is a caller-chosen millisecond value; refreshed device data is delivered through
     * GSDKDeviceInfoUpdateCallback.
     */
    void fetchDeviceInfo(long costMs, GSDKDeviceInfoUpdateCallback callback);

    /**
     * Asynchronous form needing an Activity; getLatestUserInfoSync returns a LatestUserInfo
     * directly without one.
     */
    void getLatestUserInfo(Activity activity, ILoginInfoCallback callback);

    LatestUserInfo getLatestUserInfoSync();

    /**
     * ----------Receiver----------
     */
    void headsetRegisterReceiver(Context context, StateChangedCallback callback);

    /**
     * Takes only a Context and no callback, so it pairs with an earlier headsetRegisterReceiver
     * call; the battery pair below follows the same pattern.
     */
    void headsetUnregisterReceiver(Context context);

    void batteryRegisterReceiver(Context context, StateChangedCallback callback);

    void batteryUnregisterReceiver(Context context);

    @NonNull
    Map<String, String> getBasicData(Context context);

    void monitorEvent(String event, JSONObject labels, JSONObject categories, JSONObject metricFields);

    /**
     * Sibling of monitorEvent with a different JSON grouping: a sub_biz name plus status, params
     * and maxDuration objects.
     */
    void sdkMonitorEvent(String sub_biz, JSONObject status, JSONObject params, JSONObject maxDuration);

    /**
     * Returned as a long whose unit and epoch this signature does not fix.
     */
    long getApplicationStartTime();

    /**
     * Android calls attachBaseContext before Application.onCreate, so this hook receives a Context
     * at that early stage.
     */
    void initAfterAttachBaseContext(Context context);

    void initOnHomeDestroyActivity(Context context);

    void initOnHomeActivity(Context context);

    float getCurrentWindowBrightness(Activity activity);

    void setCurrentWindowBrightness(Activity activity, float brightness);

    String getAwemeSecPlatformUid();

    boolean isHeadsetPlugged(Context context);

    double getBatteryLevel(Context context);

    boolean isCharging(Context context);

    /**
     * Screen brightness has its own float getter and setter pair, separate from the window
     * brightness pair above, and both are tied to an Activity.
     */
    float getScreenBrightness(Activity activity);

    void setScreenBrightness(Activity activity, float brightness);

    void checkIsNeedChannelUpgrade(Activity activity, ICallback<Boolean> callback);

    /**
     * Registers the receiver of JSONObject replies, while channelGeneralAction sends a JSONObject
     * request; no return value links the two calls.
     */
    void registerChannelGeneralCallback(ICallback<JSONObject> callback);

    void channelGeneralAction(JSONObject jsonParams);

    /**
     * Uses kotlin.Deprecated rather than java.lang.Deprecated, and its message names the
     * replacement service for this and the next four real-name methods.
     */
    @Deprecated(message = "Please use IRealNameService")
    boolean isVerify();

    @Deprecated(message = "Please use IRealNameService")
    void isVerifyV2(Activity activity, IRealVerifyListener listener);

    @Deprecated(message = "Please use IRealNameService")
    void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback);

    /**
     * verificationType is an int selector; the verified user info arrives through
     * IRealNameCallback.
     */
    @Deprecated(message = "Please use IRealNameService")
    void realNameVerify(Activity activity, int verificationType, IRealNameCallback<RealNameUserInfoResult> callback);

    /**
     * Takes the real name and certificate number as plain strings alongside the Activity.
     */
    @Deprecated(message = "Please use IRealNameService")
    void secondRealNameVerify(Activity activity, String realName, String certificateNumber, IRealNameCallback<RealNameUserInfoResult> callback);

    boolean isNeedPrivateVerify();

    //-----------account----------
    void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback);

    void zennoRioLogin(Activity activity, IAccountCallback<UserInfoResult> callback);

    @Deprecated(message = "Please use IAccountService")
    void login(Activity activity, IAccountCallback<UserInfoResult> callback);

    void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback);

    void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * authType is the same int selector loginNoUI takes; authCode carries the credential for that
     * type.
     */
    void loginWithAuthCode(Activity activity, int authType, String authCode, IAccountCallback<UserInfoResult> callback);

    void loginNoUI(Activity activity, int authType, IAccountCallback<UserInfoResult> callback);

    /**
     * Synchronous check returning whether loginNoUI can proceed without UI.
     */
    boolean isCanAutoLoginNoUI();

    @Deprecated(message = "Please use IAccountService")
    boolean isLogin();

    /**
     * This and the next two bind checks answer synchronously for the current account and point to
     * IUserCenterService.
     */
    @Deprecated(message = "Please use IUserCenterService")
    boolean isCurrentAccountBindDY();

    @Deprecated(message = "Please use IUserCenterService")
    boolean isCurrentAccountBindTT();

    @Deprecated(message = "Please use IUserCenterService")
    boolean isCurrentAccountBindPhone();

    /**
     * A final modifier on an interface parameter does not bind implementations, which may declare
     * the parameter without it.
     */
    @Deprecated(message = "Please use IAccountService")
    void logout(Activity activity, final IAccountCallback<UserInfoResult> callback);

    /**
     * Each of the four role events passes a CpUploadInfo; the parameter is named createInfo in
     * every one, including level-up, enter and exit.
     */
    void createNewRole(Activity activity, CpUploadInfo createInfo);

    void roleLevelUp(Activity activity, CpUploadInfo createInfo);

    void enterGame(Activity activity, CpUploadInfo createInfo);

    void roleExit(Activity activity, CpUploadInfo createInfo);

    boolean checkHasBindTapTap();

    void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener callback);

    @Deprecated(message = "Please use IUserCenterService")
    void releaseGuest(ICallback<ReleaseResult> callback);

    /**
     * Returns an int immediately and also reports through the callback, so the immediate code and
     * the later account result are delivered separately.
     */
    @Deprecated(message = "Please use IUserCenterService")
    int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> callback);

    @Deprecated(message = "Please use IUserCenterService")
    int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * Overload adding a hideLogin flag; otherwise it matches the two-argument form.
     */
    @Deprecated(message = "Please use IUserCenterService")
    int openUserCenter(Activity activity, boolean hideLogin, IAccountCallback<UserInfoResult> callback);

    void requestTrackSDKEvent(String eventName, JSONObject params);

    /**
     * Takes no Activity or Context, only the callback that receives the resulting UserInfoResult.
     */
    void logoutAndSetTokenExpired(IAccountCallback<UserInfoResult> callback);

    void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback);

    //-----------account end --------------------

    //-----------pay----------
    void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> payCallback);

    /**
     * queryGoods needs only a Context, while pay requires an Activity; both report through
     * IPayCallback with different result types.
     */
    void pay(Activity activity, RocketPayInfo rocketPayInfo, IPayCallback<RocketPayResult> callback);

    /**
     * ----------Life cycle sp----------
     */
    void onEvent(String name, JSONObject jsonObject);

    /**
     * Checks an activation code string without showing UI and returns the account result through
     * IAccountCallback.
     */
    void verifyActivationCodeWithoutUI(Activity activity, String activeCode, IAccountCallback<UserInfoResult> callback);

    void scanQRCodeLogin(Context context, String qrcode, IQRCodeLoginCallback callback);

    /**
     * Is-prefixed but returns an int, so callers compare codes rather than testing a boolean.
     */
    int isAnomalous(Activity activity);

    void handleIntent(Intent intent);

    void onRestart(Activity activity);

    void onLaunchEvent(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Carries no Activity, while onActivityResultForCurrent requires a non-null one, letting hosts
     * forward results with or without the current activity.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Installs a DeepLinkUrlCallback; handleIntent and onNewIntent receive the intents that may
     * carry such links.
     */
    void setDeepLinkUrlCallback(DeepLinkUrlCallback callback);

    void onActivityResultForCurrent(@NonNull Activity activity, int requestCode, int resultCode, Intent intent);

    /**
     * ----------exit----------
     */

    void exit(Context context, IExitCallback callback);


    /**
     * ----------SubProcessTrim----------
     */

    void enableSubProcessTrim();

    /**
     * Query side of enableSubProcessTrim, which takes no arguments and returns nothing.
     */
    boolean isUnderTrimSubProcess();

    /**
     * -------CloudRuntime-----------
     */
    boolean isCloudRuntime();

    /**
     * ----------GSDK----------
     */

    void setGameInfo(@NonNull Context context, @NonNull JSONObject jsonObject);

    /**
     * A code string goes in and an ExchangeTokenResponse comes back through IAccountCallback; no
     * Activity or Context is needed.
     */
    void setLoginCode(String code, IAccountCallback<ExchangeTokenResponse> callback);

}
