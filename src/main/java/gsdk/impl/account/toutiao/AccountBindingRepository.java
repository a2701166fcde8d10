/*
 * Sends account bind and unbind requests to the account server and hands each outcome back as
 * LiveData of Resource. Both methods build a NetworkOnlyBoundResource. Its createCall makes the
 * API proxy from the shared retrofit client and picks the privatization or the standard endpoint.
 * asLiveData returns the stream to the caller, which AccountViewModel3 reaches through switchMap.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.api.AccountManagementApi;

import java.util.HashMap;

public class AccountBindingRepository implements AccountBindingSource {

    /**
     * One client per repository instance, built when the instance is constructed; every bind and
     * unbind call made through this object reuses it.
     */
    private final IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();

    @Override
    public LiveData<Resource<UserInfoResponse>> bindAccount(HashMap<String, Object> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>(){
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {

                AccountManagementApi accountApi = retrofit.create(AccountManagementApi.class);
                // The host setting is read on every call rather than cached, so a change in the
                // retrofit service's setting applies to the next request.
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
                    return accountApi.bindOrChangeBindPrivatization(true, params);
                }else {
                    return accountApi.bindOrChangeBind(true, params);
                }
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> unbindAccount(HashMap<String, Object> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>(){
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {

                AccountManagementApi accountApi = retrofit.create(AccountManagementApi.class);
                // Same host switch as bindAccount; the params map is passed as is to whichever
                // unbind endpoint is chosen.
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
                    return accountApi.unBindPrivatization(true, params);
                }else {
                    return accountApi.unBind(true, params);
                }
            }
        }.asLiveData();
    }
}
