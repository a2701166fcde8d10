/*
 * Exposes two account network calls, user data and device logout, as LiveData streams of Resource.
 * Each method builds an anonymous NetworkOnlyBoundResource whose createCall issues a Retrofit
 * request with the caller's params map, then returns that resource's asLiveData. fetchUserData
 * reuses the instance's retrofit field, while logoutDevice gets a new account Retrofit from
 * ModuleManager on every call. Each method and each createCall first asks PatchProxy and returns
 * its result instead of running the body when that result is non-null.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.RealNameApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Creating an instance resolves IRetrofitService through ModuleManager for the retrofit field, so
 * that service has to be available before any repository is constructed.
 */
public class AccountApiRepository implements AccountRepository2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    // server retrofit
    private IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();

    @Override
    public LiveData<Resource<UserDataResponse>> fetchUserData(HashMap<String,Object> params) {
        // The params map goes unchanged into the request, and the returned LiveData emits whatever
        // Resource states NetworkOnlyBoundResource produces for it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "7af237deb3d7b052f40609b14a4a3dad");
        if (proxyResult != null) {
            return (LiveData) proxyResult.result;
        }
        return new NetworkOnlyBoundResource<UserDataResponse>(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected LiveData<ApiResponse<UserDataResponse>> createCall() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4b6c07648b480a17c9978a63f171b250");
                if (result != null) {
                    return (LiveData) result.result;
                }
                // The data comes from RealNameApi.queryRealNameInfoForLiveData rather than
                // AccountApi, with the leading boolean argument fixed to true.
                return retrofit.create(RealNameApi.class).queryRealNameInfoForLiveData(true, params);
            }
        }.asLiveData();

    }

    @Override
    public LiveData<Resource<LogoutDeviceResponse>> logoutDevice(HashMap<String, Object> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "196b3572710293d4e790a380463fe1c4");
        if (proxyResult != null) {
            return (LiveData) proxyResult.result;
        }
        return new NetworkOnlyBoundResource<LogoutDeviceResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected LiveData<ApiResponse<LogoutDeviceResponse>> createCall() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "33256c5b05096c11a8cd3f924f39a536");
                if (result != null) {
                    return (LiveData) result.result;
                }
                // Unlike fetchUserData, this does not use the retrofit field and builds its
                // Retrofit here, at the moment createCall runs.
                return ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit()
                        .create(AccountApi.class).logoutDevice(true, params);
            }
        }.asLiveData();
    }

}
