/*
 * Converts account results from the passport login layer into UserInfoData and TTUserInfo records,
 * and drives the third-party authorization login through to the game backend.
 * createAccountPlatform builds a platform login object with two overridden callbacks. One turns
 * the passport result into UserInfoData and calls startLoginRequest; the other reports the failure
 * straight to the caller. startLoginRequest posts the backend login and routes every emitted
 * Resource into handleLoginResource, which merges the passport-side fields onto the backend user,
 * saves it and notifies the AccountSuccessCallback. A specific backend error can instead open a
 * bind-guest dialog whose two choices both lead back into that handler. All callers share one
 * lazily created instance and a static current-user cache.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 账号服务回调数据的管理
* */
public class AccountResponseManager implements AccountPlatformBridge{

    /**
     * Tag passed to every LoginLogger call in this class.
     */
    private static final String LOG_TAG = "gsdk_account_response_manager";

    private static final String SUCCESS_STATUS = "success";

    /**
     * Compared against each account entry in getUserTypeFromAccounts, where a match yields user
     * type 16.
     */
    public static final String TAPTAP_PLATFORM = "taptap";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AccountResponseManager instance;

    private int bindChoiceLink = 1;

    private int bindChoiceCancel = 2;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private AccountResponseManager(){

    }

    public static AccountResponseManager getInstance(){
        // The first, unsynchronized check skips the lock once the instance exists. The second
        // check inside the lock stops two threads that both saw null from creating two instances.
        if(instance == null){
            synchronized (AccountResponseManager.class){
                if (instance == null){
                    instance = new AccountResponseManager();
                }
            }
        }
        return instance;
    }
    //新增平台授权登陆
    @Override
    public com.bytedance.sdk.account.platform.LoginPlatform createAccountPlatform(Context context, Platform platform, AccountSuccessCallback
            loginCallback, String source, boolean isCheckVisitor) {
        // Captured before any work so both callbacks can report the elapsed authorization time.
        long startTime = System.currentTimeMillis();

        // A null context returns null at once, before the login way is recorded or any object is
        // built.
        if (context == null) return null;

        final int userType = LoginPlatformUtil.getUserType(platform);

        // The login way is written to the config service as soon as the platform object is built,
        // before any authorization result arrives.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(userType));

        Activity hostActivity = null;
        // The host activity is kept only when the config uiFlag is non-zero and the context is an
        // Activity. Otherwise it stays null, and handleLoginResource then never shows the
        // bind-guest dialog, because that dialog needs a non-null activity.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() != 0
                && context instanceof Activity) {
            hostActivity = (Activity) context;
        }
        // Final copies so the anonymous subclass below can capture them.
        final Activity finalHostActivity = hostActivity;
        final long finalStartTime = startTime;
        com.bytedance.sdk.account.platform.x loginPlatform = new com.bytedance.sdk.account.platform.x(context, platform.getPlatformId(), platform.getPlatformName()) {

            // Reports code 0 with the elapsed time, plus the granted_permission value from
            // response.f when that is non-null. It then converts the response with
            // fromLoginCallResult, stamps the platform's user type as loginWay, and starts the
            // backend login with the captured host activity.
            @Override
            public void a(com.bytedance.sdk.account.api.call.h response) {
                AccountEventReporter.reportAuthorizedPassportLoginByCode(0,null, System.currentTimeMillis() - finalStartTime, LoginPlatformUtil.getPlatformNameByPassportPlatformName(g), response.f == null ? null : response.f.getString("granted_permission"));
                UserInfoData accountResponseUser = fromLoginCallResult(response);
                accountResponseUser.loginWay = userType;
                AccountEventLogger.logLoginStart();
                startLoginRequest(finalHostActivity, platform, loginCallback, isCheckVisitor, accountResponseUser, source);
            }

            // Converts the response into a UserInfoResponse and a GSDKError through the
            // error-handle service, clears the unique id and refreshes the applog custom headers.
            // It reports the error code and message with the elapsed time, then hands the
            // UserInfoResponse to loginCallback.onBindSuccess. No backend request is made on this
            // path.
            @Override
            public void b(com.bytedance.sdk.account.api.call.h response) {
                UserInfoResponse userInfoResponse = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertPassportErrorToUserInfoResponse(response);
                GSDKError error = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfoResponse);
                LoginLogger.d(LOG_TAG,"onLoginFailed: 第三方授权登录失败, " + error);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId("");
                ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                AccountEventReporter.reportAuthorizedPassportLoginByCode(error.getCode(), error.getMessage(), System.currentTimeMillis() - finalStartTime, LoginPlatformUtil.getPlatformNameByPassportPlatformName(g), null);
                AccountEventLogger.reportLoginFail(error, response.b);
                loginCallback.onBindSuccess(userInfoResponse);
            }
        };
        // Only in the i18n flavor is the platform's auth value passed to the login object's a
        // method before it is returned.
        if (FlavorUtilKt.isI18nFlavor()) {
            loginPlatform.a(platform.getAuth());
        }

        return loginPlatform;
    }

    /*数据库缓存数据对象转换*/

    public TTUserInfo toTTUserInfo(UserInfoData data) {
        // Null input gives null; otherwise every field is copied into a new TTUserInfo. The aweme
        // name is also pushed into the config service, so converting a cached record changes
        // global config as a side effect.
        if (data == null) return null;

        TTUserInfo ttUserInfo = new TTUserInfo();
        ttUserInfo.setUserId(data.userId);
        ttUserInfo.setAvatarUrl(data.avatarUrl);
        ttUserInfo.setBound(data.isBound);
        ttUserInfo.setLoginTime(data.loginTime);
        ttUserInfo.setNickname(data.nickname);
        ttUserInfo.setPay(data.isPay);
        ttUserInfo.setSdkOpenId(data.sdkOpenId);
        ttUserInfo.setToken(data.token);
        ttUserInfo.setUserType(data.userType);
        ttUserInfo.setVerified(data.isVerified);
        ttUserInfo.setMobile(data.mobile);
        ttUserInfo.setHasPwd(data.hasPwd);
        ttUserInfo.setEmail(data.email);
        ttUserInfo.setAwemeName(data.awemeName);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAwemeName(ttUserInfo.awemeName);
        ttUserInfo.setToutiaoName(data.toutiaoName);
        ttUserInfo.setCanBindVisitor(data.canBindVisitor);
        ttUserInfo.setLoginWay(data.loginWay);
        ttUserInfo.setConnectInfos(data.connect_infos);
        ttUserInfo.accountCode = data.accountCode;
        ttUserInfo.awemeSecPlatformUid = data.awemeSecPlatformUid;
        ttUserInfo.setPassportUid(data.ttUserId);
        ttUserInfo.setTaptapName(data.taptapName);
        ttUserInfo.setCancelLogoff(data.cancelLogoff);
        return ttUserInfo;
    }

    /**
     * Reverse of toTTUserInfo for a non-null argument. Connect infos go through parseConnectInfos
     * rather than being assigned directly, and, like the forward conversion, this writes the aweme
     * name into the config service.
     */
    public UserInfoData toUserInfoData(TTUserInfo ttUserInfo) {
        if (ttUserInfo == null) return null;

        UserInfoData data = new UserInfoData();
        data.userId = ttUserInfo.getUserId();
        data.avatarUrl = ttUserInfo.getAvatarUrl();
        data.isBound = ttUserInfo.isBound();
        data.loginTime = ttUserInfo.getLoginTime();
        data.nickname = ttUserInfo.getNickname();
        data.isPay = ttUserInfo.isPay();
        data.sdkOpenId = ttUserInfo.getSdkOpenId();
        data.token = ttUserInfo.getToken();
        data.userType = ttUserInfo.getUserType();
        data.isVerified = ttUserInfo.isVerified();
        data.mobile = ttUserInfo.getMobile();
        data.hasPwd = ttUserInfo.isHasPwd();
        data.email = ttUserInfo.getEmail();
        data.awemeName = ttUserInfo.getAwemeName();
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAwemeName(data.awemeName);
        data.toutiaoName = ttUserInfo.getToutiaoName();
        data.canBindVisitor = ttUserInfo.isCanBindVisitor();
        data.loginWay = ttUserInfo.getLoginWay();
        data.connect_infos = ttUserInfo.parseConnectInfos(ttUserInfo.getConnect_infos());
        data.accountCode = ttUserInfo.accountCode;
        data.awemeSecPlatformUid = ttUserInfo.awemeSecPlatformUid;
        data.ttUserId = ttUserInfo.getPassportUid();
        data.taptapName = ttUserInfo.getTaptapName();
        return data;
    }


    //转换成UserInfoData的登陆信息
    public UserInfoData fromLoginCallResult(com.bytedance.sdk.account.api.call.h response) {
        // A null response gives null. A response whose aY is null gives an empty UserInfoData with
        // default fields.
        if (response == null) {
            return null;
        }
        UserInfoData accountResponseUserData = new UserInfoData();
        if (response.aY != null) {
            // Outside the CN flavor only ttUserId is filled, and every other field keeps its
            // default.
            accountResponseUserData.ttUserId = response.aY.e();
            if (FlavorUtilKt.isCnFlavor()){
                accountResponseUserData.nickname = ((com.ss.android.account.c) response.aY).q();
                accountResponseUserData.avatarUrl = ((com.ss.android.account.c) response.aY).r();

                // This one map drives both the user type and the per-type account names below, all
                // read through getUserTypeFromAccounts or getAccountFieldByName.
                Map<String, com.ss.android.account.model2.a_2> accountInfoListMap = response.aY.i();

                //登陆类型
                accountResponseUserData.userType = getUserTypeFromAccounts(accountInfoListMap);
                // isBound is true only when the derived user type is 2, which
                // getUserTypeFromAccounts returns only when an entry matches "mobile".
                accountResponseUserData.isBound = (accountResponseUserData.userType == 2);
                //从个人隐私信息中获取信息
                JSONObject jsonObject = response.aY.b();
                //是否设置过密码
                accountResponseUserData.hasPwd = hasPassword(jsonObject);
                //是否可绑定游客账号
                accountResponseUserData.canBindVisitor = canBindVisitor(jsonObject);

                //手机号
                accountResponseUserData.mobile = getAccountFieldByName(accountInfoListMap, "mobile");
                //邮箱
                accountResponseUserData.email = getAccountFieldByName(accountInfoListMap, "email");
                //抖音
                accountResponseUserData.awemeName = getAccountFieldByName(accountInfoListMap, "aweme_v2");
                //头条
                accountResponseUserData.toutiaoName = getAccountFieldByName(accountInfoListMap, "toutiao_v2");
                // Unlike the map lookups, the sec uid comes from the "connects" array in the JSON
                // from b(). It is null when that array is absent or holds no "aweme_v2" element.
                accountResponseUserData.awemeSecPlatformUid = getDouyinSecUid(jsonObject);
                //taptap
                accountResponseUserData.taptapName = getAccountFieldByName(accountInfoListMap, "taptap");

            }

        }

        return accountResponseUserData;
    }

    /* 获取UserInfoData的用户信息 */
    public UserInfoData fromUserResult(com.bytedance.sdk.account.user.c response) {
        // Same mapping as fromLoginCallResult, but the fields are read directly from the given
        // user object rather than from a nested one.
        if (response == null) {
            return null;
        }
        UserInfoData accountResponseUserData = new UserInfoData();

        accountResponseUserData.ttUserId = response.e();
        if (FlavorUtilKt.isCnFlavor()){

            // The nickname prefers the w field and falls back to q() only when w is null or empty;
            // for example, w "" and q() "abc" give "abc".
            accountResponseUserData.nickname = ((com.ss.android.account.c) response).w;

            if (TextUtils.isEmpty(accountResponseUserData.nickname)) {
                accountResponseUserData.nickname = ((com.ss.android.account.c) response)
                        .q();
            }
            accountResponseUserData.avatarUrl = ((com.ss.android.account.c) response).r();

            Map<String, com.ss.android.account.model2.a_2> userInfoMap = response.i();

            //登陆类型
            accountResponseUserData.userType = getUserTypeFromAccounts(userInfoMap);
            accountResponseUserData.isBound = (accountResponseUserData.userType == 2);

            JSONObject jsonObject = response.b();
            //是否设置过密码
            accountResponseUserData.hasPwd = hasPassword(jsonObject);
            //是否可绑定游客账号
            accountResponseUserData.canBindVisitor = canBindVisitor(jsonObject);

            //手机号
            accountResponseUserData.mobile = getAccountFieldByName(userInfoMap, "mobile");
            //邮箱
            accountResponseUserData.email = getAccountFieldByName(userInfoMap, "email");
            //抖音
            accountResponseUserData.awemeName = getAccountFieldByName(userInfoMap, "aweme_v2");
            //头条
            accountResponseUserData.toutiaoName = getAccountFieldByName(userInfoMap, "toutiao_v2");
            accountResponseUserData.awemeSecPlatformUid = getDouyinSecUid(jsonObject);
            //taptap
            accountResponseUserData.taptapName = getAccountFieldByName(userInfoMap, "taptap");
        }

        return accountResponseUserData;
    }

    /**
     * Copies the passport-side fields onto the backend record and does nothing if either argument
     * is null. Outside the CN flavor only ttUserId, isScLogin and encrypted are copied.
     */
    public void copyUserInfo(UserInfoData from ,UserInfoData to ) {
        if (from != null && to != null) {
            to.ttUserId = from.ttUserId;
            to.isScLogin = from.isScLogin;
            if (FlavorUtilKt.isCnFlavor()){
                to.email = from.email;
                to.mobile = from.mobile;
                to.hasPwd = from.hasPwd;
                to.userType= from.userType;

                to.nickname = from.nickname;
                to.avatarUrl= from.avatarUrl;
                to.isBound = from.isBound;

                to.awemeName = from.awemeName;
                to.toutiaoName = from.toutiaoName;

                to.canBindVisitor = from.canBindVisitor;

                //loginWay
                if (from.loginWay!= 0){
                    to.loginWay= from.loginWay;
                }
                to.awemeSecPlatformUid = from.awemeSecPlatformUid;
                to.taptapName = from.taptapName;
            }
            
            to.encrypted = from.encrypted;
        }
    }

    /**
     * 从响应填充到之前的userInfoData，只更新部分字段
     */
    public UserInfoData fillUserInfoFromResponse(com.bytedance.sdk.account.api.response.aj accountResponse, UserInfoData data) {
        // Both arguments must be non-null: fromAccountResponse returns null for a null response,
        // and data is written without a check. Only mobile, userType and the three platform names
        // change; everything else in data is kept.
        UserInfoData userInfoData = AccountResponseManager.getInstance().fromAccountResponse(accountResponse);
        data.mobile = userInfoData.mobile;
        //将游客切换为手机号账号
        data.userType = TextUtils.isEmpty(data.mobile) ? data.userType : 2;
        //toutiao和抖音需要在这里面更新
        data.awemeName = userInfoData.awemeName;
        data.toutiaoName = userInfoData.toutiaoName;
        //为taptap的平台名
        data.taptapName = userInfoData.taptapName;
        return data;
    }

    /**
     * Reads everything from response.bg without a flavor check, and bg is dereferenced unchecked.
     * Unlike the other two converters, it sets no awemeSecPlatformUid.
     */
    public UserInfoData fromAccountResponse(com.bytedance.sdk.account.api.response.ae response) {
        if (response == null) {
            return null;
        }

        UserInfoData accountResponseUserData = new UserInfoData();

        accountResponseUserData.ttUserId = response.bg.e();
        accountResponseUserData.nickname = ((com.ss.android.account.c) response.bg).q();
        accountResponseUserData.avatarUrl = ((com.ss.android.account.c) response.bg).r();

        Map<String, com.ss.android.account.model2.a_2> accountInfoListMap = response.bg.i();

        //登陆类型
        accountResponseUserData.userType = getInstance().getUserTypeFromAccounts(accountInfoListMap);
        accountResponseUserData.isBound = (accountResponseUserData.userType == 2);

        //从个人隐私信息中获取信息
        JSONObject jsonObject = response.bg.b();
        //是否设置过密码
        accountResponseUserData.hasPwd = hasPassword(jsonObject);
        //是否可绑定游客账号
        accountResponseUserData.canBindVisitor = canBindVisitor(jsonObject);

        //手机号
        accountResponseUserData.mobile = getAccountFieldByName(accountInfoListMap, "mobile");
        //邮箱
        accountResponseUserData.email = getAccountFieldByName(accountInfoListMap, "email");
        //抖音
        accountResponseUserData.awemeName = getAccountFieldByName(accountInfoListMap, "aweme_v2");
        //头条
        accountResponseUserData.toutiaoName = getAccountFieldByName(accountInfoListMap, "toutiao_v2");
        //taptap
        accountResponseUserData.taptapName = getAccountFieldByName(accountInfoListMap, "taptap");
        return accountResponseUserData;
    }

    /**
     * 通过 passport 获取登陆类型
     */
    public int getUserTypeFromAccounts(Map<String, com.ss.android.account.model2.a_2> accountInfoList) {
        // The default 1 is returned for a null or empty map, or when no entry matches a known
        // name.
        int result = 1;

        if(accountInfoList == null)return result;

        // A "mobile" entry wins outright and stops the loop; the other names overwrite result in
        // iteration order, so the last one seen wins. Example: entries toutiao_v2 then aweme_v2
        // give 3, then 4, and return 4; a mobile entry reached at any point returns 2.
        for (Map.Entry<String, com.ss.android.account.model2.a_2> entry : accountInfoList.entrySet()) {
            if(entry.getValue().m.equals("mobile")){
                result = 2;
                break;
            }

            if(entry.getValue().m.equals("aweme_v2")){
                result = 4;
            }else if(entry.getValue().m.equals("toutiao_v2")){
                result = 3;
            }else if(entry.getValue().m.equals(TAPTAP_PLATFORM)){
                result = 16;
            }
        }
        return result;
    }

    /**
     * getString throws when "has_password" is missing; the exception is logged and leaves null. So
     * a missing key, a null object, or any value whose string form is not "1" all give false.
     */
    private boolean hasPassword(JSONObject jsonObject) {
        String has_password = null;
        if (jsonObject != null) {
            try {
                has_password = jsonObject.getString("has_password");
            } catch (JSONException e) {
                LoginLogger.e(LOG_TAG, e);
            }
        }
        return "1".equals(has_password);
    }

    /**
     * A missing key or a null object gives false.
     */
    private boolean canBindVisitor(JSONObject jsonObject) {
        boolean canBindVisitor = false;
        if (jsonObject != null) {
            canBindVisitor = jsonObject.optBoolean("can_bind_visitor_account", false);
        }
        return canBindVisitor;
    }

    /**
     * Returns the o value of the first entry whose m equals fieldName, or "" when the map is null
     * or nothing matches. The map's keys are not consulted.
     */
    private String getAccountFieldByName(Map<String, com.ss.android.account.model2.a_2> accountInfoListMap, String fieldName) {
        if (accountInfoListMap == null) {
            return "";
        }
        for (Map.Entry<String, com.ss.android.account.model2.a_2> entry : accountInfoListMap.entrySet()) {
            if(entry.getValue().m.equals(fieldName)){
                return entry.getValue().o;
            }
        }
        return "";
    }

    /** 当前登录用户信息缓存 */
    private static TTUserInfo currentUserInfo;

    /**
     * Returns the static cache shared by all callers, which is null until setCurrentUserInfo
     * stores a user.
     */
    public TTUserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /**
     * Setting null clears the cache but leaves the user id and token already written to the config
     * service unchanged.
     */
    public void setCurrentUserInfo(TTUserInfo userInfo) {
        currentUserInfo = userInfo;
        if(currentUserInfo != null){
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsUserId(currentUserInfo.getUserId());
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setTtToken(currentUserInfo.getToken());
        }
    }

    /**
     * ttUserInfo is the passport-side record carried through to handleLoginResource, where it is
     * merged onto the backend result.
     */
    private void startLoginRequest(Activity activity, Platform platform, AccountSuccessCallback loginCallback, boolean isCheckVisitor, UserInfoData ttUserInfo, String source) {
        new NetworkOnlyBoundResource<UserInfoResponse>() {
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // The API object is created anew on each call from the account retrofit service.
                AccountApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit().create(AccountApi.class);
                //必传
                HashMap<String, Object> params = new HashMap<>();
                // Parameters are the config login id and uiFlag plus is_check_visitor, sent as 1
                // or 0.
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                params.put("is_check_visitor", isCheckVisitor ? 1 : 0);

                return api.loginCn(true,params);
            }
        }.asLiveData().observeForever(new Observer<Resource<UserInfoResponse>>() {
            // Registered with observeForever, so it receives every emission without a lifecycle
            // owner, and each one goes to handleLoginResource.
            @Override
            public void onChanged(Resource<UserInfoResponse> userInfoResponseResource) {
                handleResource(userInfoResponseResource);
            }

            /*处理登陆的结果*/
            void handleResource(Resource<UserInfoResponse> userInfoResponseResource){

                handleLoginResource(userInfoResponseResource, activity, platform, loginCallback, ttUserInfo, source);

            }
        });
    }

    /***
     * 处理登陆的结果
     * **/
    private void handleLoginResource(Resource<UserInfoResponse> userInfoResponseResource,
                                     Activity activity,
                                     Platform platform,
                                     AccountSuccessCallback loginCallback,
                                     UserInfoData originData,
                                     String source) {
        // A null resource is ignored, SUCCESS with null data does nothing, and any status other
        // than SUCCESS or ERROR falls through the switch unhandled.
        if(userInfoResponseResource == null)return;
        UserInfoResponse userInfoResponse = userInfoResponseResource.data;
        switch (userInfoResponseResource.status) {
            case SUCCESS:
                if (userInfoResponse != null) {
                    if (userInfoResponse.code == 0) {
                        //成功切号
                        UserInfoData UserInfoData = userInfoResponse.data;

                        // Copies the passport fields from originData onto the backend user before
                        // it is saved, so the stored record holds both.
                        copyUserInfo(originData, UserInfoData);
                        AccountLoginRepository repository = new AccountLoginRepository();
                        // The record is saved before loginCallback runs, so the callback sees a
                        // user already persisted.
                        repository.saveUserInfo(UserInfoData);
                        userInfoResponse.data = UserInfoData;

                        LoginLogger.d(LOG_TAG,"onLoginSuccess: passport授权登录成功");
                        AccountEventLogger.logLoginSuccess();
                        loginCallback.onLoginSuccess(userInfoResponse);
                        // multiBindStatus is stored only for platforms whose user type is not 2,
                        // and only when the backend returned a user.
                        if (2 != LoginPlatformUtil.getUserType(platform)) {
                            if (UserInfoData != null) {
                                AccountConstants.AuthConfig.multiBindStatus = UserInfoData.multiBindStatus;
                            }
                        }
                    } else {
                        LoginLogger.d(LOG_TAG,"onLoginFail: passport授权登录失败, " +userInfoResponse);
                        GSDKError error = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class)
                                .convertError(userInfoResponse);
                        //上报后台第三方账号抖音 登录失败
                        AccountEventLogger.logLoginFail(error, source);

                        // With a host activity, this extra error code shows the bind-guest dialog and returns early.
                        // Failure logging and onLoginFailed are skipped here; the outcome is
                        // reported later by whichever choice the dialog runs.
                        if (error.getExtraErrorCode() == -32006 && activity != null) {
                            // The two lambdas follow the order of the link and cancel labels:
                            // linking calls observeBindResult, cancelling calls
                            // loginAfterBindCheck.
                            new BaseDialogCancelable(activity)
                                    .show(activity.getString(R.string.gsdk_account_bind_guest_account_tip),
                                            activity.getString(R.string.gsdk_account_to_link),
                                            activity.getString(R.string.gsdk_account_cancel),
                                            () -> observeBindResult(platform, activity, loginCallback, originData, source),
                                            () ->loginAfterBindCheck(activity, platform, loginCallback, originData, source));
                            AccountEventReporter.reportGuestBindShow();
                            return;
                        }

                        // Reached for any non-zero code except the dialog case, reporting with the
                        // resource's logId.
                        AccountEventLogger.reportLoginFail(error, userInfoResponseResource.logId);
                        if (loginCallback != null){
                            loginCallback.onBindSuccess(userInfoResponse);
                        }
                    }
                }
                break;
            case ERROR:
                // Transport failures get a UserInfoResponse built from the throwable and request
                // URL, so they share the error conversion and callback used for backend failures.
                UserInfoResponse response = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError()
                        .createUserInfoResponse(userInfoResponseResource.throwable, userInfoResponseResource.requestUrl);
                LoginLogger.d(LOG_TAG,"onLoginFail: passport授权登录失败, " +response);
                GSDKError responseError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class)
                        .convertError(response);
                //上报后台第三方账号抖音 登录失败
                AccountEventLogger.logLoginFail(responseError, source);

                AccountEventLogger.reportLoginFail(responseError,response.throwable,response.requestUrl);
                // An extra report carries the platform name derived from the platform's user type
                // and the stage label "bsdk_fail".
                AccountReportHelper.reportAuthLoginBsdkError(responseError.getCode(), String.valueOf(responseError.getExtraErrorCode()), responseError.getMessage(),
                        LoginPlatformUtil.getPlatformNameByUserType(LoginPlatformUtil.getUserType(platform)), "bsdk_fail");
                if (loginCallback != null)loginCallback.onBindSuccess(response);
                break;
        }
    }

   /**
    * Runs when the user picks the link option. It logs a login start, observes the repository's
    * user info, and logs choice 1 after the observer is registered.
    */
   private void observeBindResult(Platform platform, Activity activity, AccountSuccessCallback loginCallback
            , UserInfoData response, String source){
        AccountEventLogger.logLoginStart();
        AccountLoginRepository repository = new AccountLoginRepository();
        repository.getUserInfo().observeForever(new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(Resource<UserInfoResponse> userInfoResponseResource) {
                handleResource(userInfoResponseResource);
            }

            /*处理升级绑定的结果*/
            void handleResource(Resource<UserInfoResponse> userInfoResponseResource){

                // Outcome 1 means success. Outcome 2 carries the server code and message, or
                // "3000" when the resource is null, not SUCCESS, or has no data.
                if (userInfoResponseResource != null &&  userInfoResponseResource.status == Resource.Status.SUCCESS && userInfoResponseResource.data != null) {

                    if (userInfoResponseResource.data.isSuccess()) {
                        AccountEventLogger.logBindGuestResult(1, null, null, LoginPlatformUtil.getUserType(platform));
                    } else {
                        AccountEventLogger.logBindGuestResult(2, String.valueOf(userInfoResponseResource.data.code), userInfoResponseResource.message, LoginPlatformUtil.getUserType(platform));
                    }

                } else {
                    AccountEventLogger.logBindGuestResult(2, "3000", null, LoginPlatformUtil.getUserType(platform));
                }

                // Every emission, whatever its outcome, is then handled as a login result with the
                // same origin data. It can therefore save the user, fail, or show the dialog
                // again.
                handleLoginResource(userInfoResponseResource, activity, platform, loginCallback, response, source);
            }
        });
        AccountEventLogger.logBindGuestChoice(1);

    }

    /**
     * Cancel path: repeats the login with is_check_visitor sent as 0, then logs choice 2.
     */
    private void loginAfterBindCheck(Activity activity, Platform platform, AccountSuccessCallback loginCallback, UserInfoData resp, String source) {
        AccountEventLogger.logLoginStart();
        startLoginRequest(activity, platform, loginCallback, false, resp, source);
        AccountEventLogger.logBindGuestChoice(2);
    }

    /**
     * Returns null when the JSON is null or "connects" is missing or null.
     */
    private String getDouyinSecUid(JSONObject newJSON) {
        if(newJSON == null || newJSON.isNull("connects")) {
            return null;
        }
        LoginLogger.d(LOG_TAG,"in getDouyinSecUid, original json is:" + newJSON);
        JSONArray jsonArray = null;
        try {
            // An exception here leaves jsonArray null, so the method falls through and returns
            // null.
            jsonArray = newJSON.getJSONArray("connects");
        } catch (JSONException e) {
            LoginLogger.e(LOG_TAG,e);
        }
        if(jsonArray != null && jsonArray.length()>0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Returns sec_platform_uid of the first element whose platform is "aweme_v2".
                    // An element that throws is logged and skipped, and the loop moves on to the
                    // next.
                    if(jsonArray.getJSONObject(i).getString("platform").equals("aweme_v2")) {
                        return jsonArray.getJSONObject(i).getString("sec_platform_uid");
                    }

                }catch (Exception ee) {
                    LoginLogger.e(LOG_TAG,ee);
                }
            }
        }

        return null;
    }

}
