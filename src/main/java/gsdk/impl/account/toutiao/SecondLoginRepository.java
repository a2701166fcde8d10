/*
 * Sends requests that sign a user in again, or bind, using the token and ids from a stored
 * UserInfoData record. The constructor looks up the user-info DAO and builds one Retrofit instance
 * shared by both methods. Each method returns the LiveData of a NetworkOnlyBoundResource whose
 * createCall copies record fields and config values into a map and calls an AccountApi endpoint.
 * loginWithUserInfo chooses a privatization-host or default endpoint and records visitor
 * re-logins; bindWithUserInfo always uses secondLoginCn.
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
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class SecondLoginRepository implements UserInfoLoginSource {
    public static ChangeQuickRedirect patchRedirect;
    private final String logTag = "gsdk_account_secondary_login_repository";
    private final IRetrofit retrofit;
    private UserInfoDao userInfoDao;

    public SecondLoginRepository() {
        // A failed DAO lookup is logged and leaves userInfoDao null, and construction carries on.
        try {
            this.userInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_secondary_login_repository", e);
        }
        // Outside the try, so a failure here propagates out of the constructor.
        this.retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> loginWithUserInfo(final UserInfoData userInfoData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfoData}, this, patchRedirect, false, "cda9757d162f43189cf87b20784aec55");
        if (proxy != null) {
            return (LiveData) proxy.result;
        }
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "12261a839985b6ed105cba268dfd9f7e");
                if (proxy2 != null) {
                    return (LiveData) proxy2.result;
                }
                // Fields are read from userInfoData when the map is built, so a null record throws
                // NullPointerException at the first field read.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("token", userInfoData.token);
                hashMap.put("user_type", userInfoData.userType);
                hashMap.put("user_id", userInfoData.userId);
                hashMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                hashMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                hashMap.put("is_sc_login", userInfoData.isScLogin);
                hashMap.put("is_cloud_game_login", userInfoData.isZennoRioLogin);
                // login_type comes from the config service, not from the record.
                hashMap.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                // user_type 1 is the value the visitor login request sends, so only re-logins of
                // visitor records are recorded.
                if (userInfoData.userType == 1) {
                    VisitorLoginHelper.recordVisitorSecondLogin(userInfoData);
                }
                AccountApi accountApi = (AccountApi) SecondLoginRepository.this.retrofit.create(AccountApi.class);
                // The host choice is asked each time createCall runs, in the same way as the
                // first-time login requests.
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.secondLoginI18nPrivatization(true, hashMap);
                }
                return accountApi.secondLoginI18n(true, hashMap);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> bindWithUserInfo(final UserInfoData userInfoData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfoData}, this, patchRedirect, false, "91b8e1732a8e81b264caae7f5533a259");
        if (proxy != null) {
            return (LiveData) proxy.result;
        }
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ddc84353d3b3446e57e5565234b65b9d");
                if (proxy2 != null) {
                    return (LiveData) proxy2.result;
                }
                // Unlike loginWithUserInfo, the bind request leaves out user_type, user_id and
                // is_sc_login and records nothing.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("token", userInfoData.token);
                hashMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                hashMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                hashMap.put("is_cloud_game_login", userInfoData.isZennoRioLogin);
                hashMap.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                // Always the secondLoginCn endpoint, whatever the privatization-host setting.
                return ((AccountApi) SecondLoginRepository.this.retrofit.create(AccountApi.class)).secondLoginCn(true, hashMap);
            }
        }.asLiveData();
    }
}
