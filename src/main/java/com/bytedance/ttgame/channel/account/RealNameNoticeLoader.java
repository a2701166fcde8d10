/*
 * Reports real-name identity data to the account server as a fire-and-forget form POST. Each call
 * builds a fresh IChannelRealApi from the account retrofit client and fills a form with the SDK
 * unique id and the caller's data. When the SDK config has a channel, the channel identifier is
 * added too. The request is then enqueued, and its outcome is only logged, never returned to the
 * caller.
 */
package com.bytedance.ttgame.channel.account;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.account.api.IChannelRealApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.LoginLogger;

import java.util.HashMap;

public class RealNameNoticeLoader {

    private final String TAG = "gsdk_account_real_name_notice_loader";

    /**
     * 上报实名信息通知
     */
    public void realNameMsgNotice(String data) {
        IChannelRealApi iChannelRealApi =  ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createAccountGsdkRetrofit().create(IChannelRealApi.class);

        // These form fields are sent to IChannelRealApi: sdk_open_id and data are always present,
        // and channel_id only under the condition below.
        HashMap<String, String> map = new HashMap<>();
        map.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        map.put("data", data);
        // channel_id is added only when both the SDK config and its channel field are non-null;
        // otherwise the key is left out of the form entirely rather than sent empty.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null
                && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel != null) {
            map.put("channel_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null ?
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp() : "bsdk");
        }
        iChannelRealApi.channelRealNameMsgNotice(true, map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                // Any non-null body is logged at info level whatever the HTTP status; a null body
                // is ignored without logging.
                if (response.body() != null) {
                    LoginLogger.i(TAG, response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                LoginLogger.e(TAG, throwable);
            }
        });


    }

}
