/*
 * Logs a user in either with a token or with the SDK's configured login id, then publishes the
 * outcome. Both entry points log the start, send a network request and observe its LiveData
 * forever. Each emitted Resource goes to dispatchLoginResult, which saves the user on success and
 * otherwise takes LoginCallback's failure path. LoginCallback updates the current user in
 * AccountResponseManager, the is_auto_login preference and analytics, then posts a
 * LoginStatusEvent on the default EventBus so other modules learn the result.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TokenLoginHelper {

    /**
     * Default callback for both entry points: onLoginSuccess records a logged-in user, while
     * onBindSuccess clears the current user and reports a failure.
     */
    public static class LoginCallback implements AccountSuccessCallback{

        @Override
        public void onLoginSuccess(UserInfoResponse userInfoResponse) {
            // Only code 0 with non-null data counts as a login; any other response returns without
            // posting an event or changing state.
            if (userInfoResponse.code == 0) {
                if (userInfoResponse.data == null) return;
                UserInfoData userInfo = userInfoResponse.data;

                ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                // The user is converted to the TT form before being stored, and the event then
                // reads it back from the manager, so listeners get the object the manager holds.
                AccountResponseManager.getInstance().setCurrentUserInfo(AccountResponseManager.getInstance().toTTUserInfo(userInfo));
                TTUserInfoResult userInfoResult = new TTUserInfoResult();
                userInfoResult.data = AccountResponseManager.getInstance().getCurrentUserInfo();
                userInfoResult.gsdkError = new GSDKError(userInfoResponse.code, userInfoResponse.message);
                LoginStatusEvent loginStatusEvent = new LoginStatusEvent(userInfoResult, 6);
                AccountEventLogger.logLoginSuccess();
                EventBus.getDefault().post(loginStatusEvent);
                // Auto-login is turned on only after the success event is posted; the failure path
                // turns it off.
                SpUtil.setSharedPreferences("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }
        }

        // 登录失败处理
        @Override
        public void onBindSuccess(UserInfoResponse userInfoResult) {
            SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
            // Clears the current user, so the failure event carries null data together with the
            // error converted from the response.
            AccountResponseManager.getInstance().setCurrentUserInfo(null);
            TTUserInfoResult userInfoResult1 = new TTUserInfoResult();
            userInfoResult1.data = AccountResponseManager.getInstance().getCurrentUserInfo();
            userInfoResult1.gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfoResult);
            LoginStatusEvent loginStatusEvent1 = new LoginStatusEvent(userInfoResult1, 6);
            AccountEventLogger.logLoginFail(loginStatusEvent1.getUserInfo().gsdkError, "normal");
            // Besides the local log, the failure is reported with the response's log id, throwable
            // and request URL for tracing.
            AccountEventLogger.reportLoginFail(loginStatusEvent1.getUserInfo().gsdkError, userInfoResult.logId, userInfoResult.throwable, userInfoResult.requestUrl);
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
            EventBus.getDefault().post(loginStatusEvent1);
        }
    }

    private static String logTag = "gsdk_account_token_related_wrapper";

    /**
     * Builds a UserInfoData with only the type, the token and isZennoRioLogin set, then logs in
     * through AccountSwitchRepository. The observer is attached forever, so every emission, not
     * only the final one, reaches the dispatcher.
     */
    public static void loginWithToken(int userType, String token) {
        AccountEventLogger.logLoginStart();
        AccountSuccessCallback callback = new LoginCallback();

        UserInfoData info = new UserInfoData();
        info.userType = userType;
        info.token = token;
        info.isZennoRioLogin = 1;

        AccountSwitchRepository repository = new AccountSwitchRepository();
        LiveData<Resource<UserInfoResponse>> resourceLiveData = repository.loginByAccount(info);
        resourceLiveData.observeForever(userInfoResponseResource -> {
            onTokenLoginResult(callback, userInfoResponseResource);
        });

    }

    private static void onTokenLoginResult(AccountSuccessCallback callback, Resource<UserInfoResponse> userInfoResponseResource) {
        dispatchLoginResult(userInfoResponseResource, callback, null);
    }

    /**
     * The request body comes entirely from IGameSdkConfigService plus is_cloud_game_login set to
     * 1. info is never sent; it is used only afterwards, when the server's user is merged with it.
     */
    public static void loginWithUserInfo(UserInfoData info) {
        AccountEventLogger.logLoginStart();
        AccountSuccessCallback callback = new LoginCallback();
        NetworkOnlyBoundResource<UserInfoResponse> resource = new NetworkOnlyBoundResource<UserInfoResponse>() {
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {

                IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();
                AccountApi accountApi = retrofit.create(AccountApi.class);

                HashMap<String, Object> params = new HashMap<>();
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                params.put("is_cloud_game_login", 1);
                params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());

                // The cn flavor calls loginCn and other flavors call login, both with the same
                // params.
                if (FlavorUtilKt.isCnFlavor()) {
                    return accountApi.loginCn(true, params);
                } else {
                    return accountApi.login(true, params);
                }

            }
        };
        resource.asLiveData().observeForever(userInfoResponseResource -> {
            onLoginResult(callback, info, userInfoResponseResource);
        });
    }

    private static void onLoginResult(AccountSuccessCallback callback, UserInfoData info, Resource<UserInfoResponse> userInfoResponseResource) {

        dispatchLoginResult(userInfoResponseResource, callback, info);

    }

    /**
     * Returns early when the resource or its data is null, so a LOADING emission without data, or
     * an ERROR without a body, causes no callback. A LOADING emission that carries data matches no
     * case and is ignored too. On the token path oldUserInfo is null.
     */
    private static void dispatchLoginResult(Resource<UserInfoResponse> mOldUserInfoResponseResource, AccountSuccessCallback callback, UserInfoData oldUserInfo) {
        if (mOldUserInfoResponseResource == null) return;
        UserInfoResponse userInfoResponse2 = mOldUserInfoResponseResource.data;
        if (userInfoResponse2 == null) return;

        switch (mOldUserInfoResponseResource.status) {
            case SUCCESS:
                if (userInfoResponse2.isSuccess()) {
                    LoginLogger.d(logTag, "onLoginSuccess: token授权登录成功");
                    UserInfoData newUserInfo = userInfoResponse2.data;
                    // copyUserInfo gets the previous and the new user before saving, and the save
                    // happens before the callback, so the stored user is already in place when
                    // onLoginSuccess runs.
                    AccountResponseManager.getInstance().copyUserInfo(oldUserInfo, newUserInfo);

                    AccountLoginRepository accountLoginRepository = new AccountLoginRepository();
                    accountLoginRepository.saveUserInfo(newUserInfo);

                    userInfoResponse2.data = newUserInfo;
                    callback.onLoginSuccess(userInfoResponse2);
                }else{
                    LoginLogger.d(logTag, "onLoginSuccess: token授权登录失败:"+userInfoResponse2);
                    callback.onBindSuccess(userInfoResponse2);

                }
                break;
            // A network error reaches this point only when the resource still carries a response
            // body.
            case ERROR:
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                callback.onBindSuccess(userInfoResponse2);
                break;
        }
    }

}
