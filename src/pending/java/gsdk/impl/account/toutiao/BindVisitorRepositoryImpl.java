/*
 * Issues a visitor-bind request through MobileBindVisitorApi. bindVisitor wraps a network-only
 * bound resource whose call sends a map holding user_type, picking the privatization endpoint or
 * the standard one, and returns its LiveData for the caller to observe.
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
import com.bytedance.ttgame.sdk.module.account.api.MobileBindVisitorApi;

import java.util.HashMap;

public class BindVisitorRepositoryImpl implements BindVisitorRepository {
    private IRetrofit retrofit;

    public BindVisitorRepositoryImpl() {
        // Each repository builds its own account retrofit here and reuses it for every bindVisitor
        // call.
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> bindVisitor(int userType) {

        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // The API proxy and request map are built inside createCall, so each call gets its
                // own map holding only user_type.
                MobileBindVisitorApi bindVisitorApi =
                        retrofit.create(MobileBindVisitorApi.class);
                HashMap<String, Integer> map = new HashMap<>();

                map.put("user_type", userType);
                // The host choice is checked each time createCall runs, not at construction; true
                // selects the privatization endpoint.
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class)
                        .useAccountPrivatizationHost()) {
                    return bindVisitorApi.bindVisitorPrivatization(
                            true, map);
                }
                return bindVisitorApi.bindVisitor(
                        true, map);
            }
        }.asLiveData();
    }
}
