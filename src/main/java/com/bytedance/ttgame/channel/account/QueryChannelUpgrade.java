/*
 * Asks the account server, at a URL chosen by the caller, whether the game channel needs an
 * upgrade, and reports back through a callback that gets both the returned data and a success
 * flag. The constructor gets the account retrofit client once from the module manager. Each query
 * builds an IChannelUpgrade service from that client and enqueues the request asynchronously, so
 * results arrive later through the callback rather than as a return value.
 */
package com.bytedance.ttgame.channel.account;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.account.api.IChannelUpgrade;
import com.bytedance.ttgame.channel.entity.QueryChannelUpgradeResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.LoginLogger;

import java.util.HashMap;

public class QueryChannelUpgrade {

    /**
     * On success, onChannelNeedUpgrade receives the raw data object and then onSuccess(true) is
     * called on the same callback; failure paths call only onFailed(false).
     */
    public interface QueryChannelUpgradeInfoCallback extends ICallback<Boolean> {
        void onChannelNeedUpgrade(Object channelUpgrade);
    }

    /**
     * Assigned once in the constructor and reused by every query.
     */
    private IRetrofit retrofit;

    private final String TAG = "gsdk_account_query_channel_upgrade";

    public QueryChannelUpgrade() {
        this.retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountGsdkRetrofit();
    }

    /**
     * 请求渠道升级信息
     *
     * @param url       拉起的url
     * @param params    拉起的参数
     * @param callback  请求结果回调
     */
    public void queryChannelUpgradeInfo(String url, HashMap<String,Object> params, QueryChannelUpgradeInfoCallback callback) {
        retrofit.create(IChannelUpgrade.class).channelUpgrade(url, true, params).enqueue(new Callback<QueryChannelUpgradeResponse>() {
            @Override
            public void onResponse(Call<QueryChannelUpgradeResponse> call, SsResponse<QueryChannelUpgradeResponse> response) {
                // A response counts as usable only when it is non-null, has a successful HTTP
                // status and has a parsed body; the data field inside the body may still be null
                // and is passed on as is.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // The data is delivered before the success signal, so a caller can store it
                    // before reacting to onSuccess.
                    callback.onChannelNeedUpgrade(response.body().data);
                    callback.onSuccess(true);
                } else {
                    callback.onFailed(false);
                }
            }

            @Override
            public void onFailure(Call<QueryChannelUpgradeResponse> call, Throwable throwable) {
                // Network or parsing errors are logged under TAG and then reported exactly like an
                // unsuccessful response, so the caller cannot tell the two cases apart.
                LoginLogger.e(TAG, throwable);

                callback.onFailed(false);
            }
        });
    }


}
