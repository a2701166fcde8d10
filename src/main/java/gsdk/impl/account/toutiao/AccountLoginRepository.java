/*
 * Sends the account network requests for visitor login, regular login, account binding, visitor
 * status and a user-info call, and writes user records to the local database off the main thread.
 * One Retrofit instance is built in the constructor and shared by every request method. Each
 * request method wraps its call in an anonymous NetworkOnlyBoundResource and returns that
 * resource's LiveData; the resource's createCall builds the parameter map and picks an AccountApi
 * endpoint. Three of the five requests choose between a privatization-host endpoint and a default
 * one by asking IRetrofitService when createCall runs, while bindAccount and getUserInfo each have
 * a single endpoint.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import android.os.AsyncTask;

import java.util.HashMap;

public class AccountLoginRepository implements AccountRepository {
    /**
     * Robust's PatchProxy.proxy reads this field at the top of most methods here. When it returns
     * a non-null result, the method returns that result (or just returns) and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final String logTag = "gsdk_account_login_repository";
    /**
     * Built once from createAccountBsdkRetrofit and shared by all request methods. Each createCall
     * makes a fresh AccountApi proxy from it with create.
     */
    private final IRetrofit retrofit;

    public AccountLoginRepository() {
        // The constructor needs IRetrofitService to be registered with ModuleManager. Nothing here
        // catches a failed lookup, so a failure leaves the repository unbuilt.
        this.retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> updateUserInfo(final boolean isCreate, final UserInfoData userInfoData) {
        // The boolean goes into PatchProxy's argument array boxed as a Byte, 1 for true and 0 for
        // false, matching the is_create value sent below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isCreate ? (byte) 1 : (byte) 0), userInfoData}, this, patchRedirect, false, "df8515734ea1235ae0bd1d0488bfdfcb");
        if (proxy != null) {
            return (LiveData) proxy.result;
        }
        // createCall holds the whole request build, and asLiveData gives the caller the resource's
        // result stream to observe.
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f84cd47e20bb26af01f77d512e1dbbd7");
                if (proxy2 != null) {
                    return (LiveData) proxy2.result;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                // Visitor login always sends user_type 1. is_create is sent as 1 or 0, following
                // isCreate.
                hashMap.put("user_type", 1);
                // login_id and ui_flag are read from the game SDK config service each time the map
                // is built, not cached in this repository.
                hashMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                hashMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                hashMap.put("is_create", Integer.valueOf(isCreate ? 1 : 0));
                // The visitor login is recorded with the caller's flag and record before the
                // endpoint is chosen. userInfoData is used only in this call and is not sent in
                // the request.
                VisitorLoginHelper.recordVisitorLogin(isCreate, userInfoData);
                AccountApi accountApi = (AccountApi) AccountLoginRepository.this.retrofit.create(AccountApi.class);
                // The host choice is asked per request, so a change to the privatization setting
                // between calls switches the endpoint on the next call.
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.visitorLoginPrivatization(true, hashMap);
                }
                return accountApi.visitorLogin(true, hashMap);
            }
        }.asLiveData();
    }

    @Override
    public void saveUserInfo(final UserInfoData userInfoData) {
        if (PatchProxy.proxy(new Object[]{userInfoData}, this, patchRedirect, false, "42a6e2419f455f2fa7f23ae778268f22") != null) {
            return;
        }
        // The insert runs on AsyncTask's shared thread pool, so saveUserInfo returns before the
        // row is written and gives the caller no completion or failure signal.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3347831290cba79954865f6734a9309e") != null) {
                    return;
                }
                try {
                    // The clone is taken inside run, not at submit time. Changes made to
                    // userInfoData after this call but before the task runs end up in the stored
                    // copy.
                    ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().insertUserInfo(userInfoData.clone());
                } catch (Exception e) {
                    // Any exception in the lookup, clone or insert is logged under this class's
                    // tag and dropped, including a NullPointerException from a null userInfoData.
                    LoginLogger.e("gsdk_account_login_repository", e);
                }
            }
        });
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> login(final HashMap<String, Object> hashMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hashMap}, this, patchRedirect, false, "7e13e191895c7454d688f8c14e5509d4");
        if (proxy != null) {
            return (LiveData) proxy.result;
        }
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7d42b80a1ecbb6ce3f954ea0490379fb");
                if (proxy2 != null) {
                    return (LiveData) proxy2.result;
                }
                // The caller's map is sent unchanged: nothing is added to it here, and its
                // contents are read when createCall runs.
                AccountApi accountApi = (AccountApi) AccountLoginRepository.this.retrofit.create(AccountApi.class);
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.loginPrivatization(true, hashMap);
                }
                return accountApi.login(true, hashMap);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> bindAccount(final HashMap<String, Object> hashMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hashMap}, this, patchRedirect, false, "1faca66fccff94b4378b09f5c90a3382");
        if (proxy != null) {
            return (LiveData) proxy.result;
        }
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b2a12a3e0cfa63d8ac4358f757847950");
                if (proxy2 != null) {
                    return (LiveData) proxy2.result;
                }
                // Binding always goes to loginCn with the caller's map. Unlike login, there is no
                // privatization-host branch here.
                return ((AccountApi) AccountLoginRepository.this.retrofit.create(AccountApi.class)).loginCn(true, hashMap);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<VisitorStatusResponse>> getVisitorStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a46e8eabf2ded2a34b9f3fe81dea2cca");
        if (proxy != null) {
            return (LiveData) proxy.result;
        }
        return new NetworkOnlyBoundResource<VisitorStatusResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            protected LiveData<ApiResponse<VisitorStatusResponse>> createCall() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0a0b595019cfee07640dd76703cbc999");
                if (proxy2 != null) {
                    return (LiveData) proxy2.result;
                }
                // Only the true flag that every endpoint call here passes is sent; visitor status
                // takes no parameter map.
                AccountApi accountApi = (AccountApi) AccountLoginRepository.this.retrofit.create(AccountApi.class);
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.visitorStatusPrivatization(true);
                }
                return accountApi.visitorStatus(true);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> getUserInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "bca9c00ffddf31c32fda09c3a36cd853");
        if (proxy != null) {
            return (LiveData) proxy.result;
        }
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "17ad99311bd3265b09010af32fecf6b1");
                if (proxy2 != null) {
                    return (LiveData) proxy2.result;
                }
                AccountApi accountApi = (AccountApi) AccountLoginRepository.this.retrofit.create(AccountApi.class);
                // Only login_id and ui_flag are sent, and the call always goes to visitorUpgradeCn
                // with no host choice.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                hashMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                return accountApi.visitorUpgradeCn(true, hashMap);
            }
        }.asLiveData();
    }
}
