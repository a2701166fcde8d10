/*
 * Sends a notification request with the given parameters to a path supplied by the caller and
 * reports the outcome through a callback. Success requires both an HTTP success and a body; a body
 * with a non-success status goes to onFailed unchanged, while a missing body or a transport
 * failure becomes a synthesized response with NETWORK_ERROR_CODE and "network error".
 */
package com.bytedance.ttgame.channel.pay;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.pay.api.INoticeServerApi;
import com.bytedance.ttgame.channel.pay.entity.NoticeServerResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

public class NoticeServer {
    /**
     * Placed in synthesized failures when no server body is available.
     */
    public static final int NETWORK_ERROR_CODE = -3000;

    private IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);

    /**
     * The callback is invoked without a null check, so it must be non-null.
     */
    public void noticeServer(String uriForServerToNotice, HashMap<String, String> params, final ICallback<NoticeServerResponse> callback) {
        INoticeServerApi iNoticeServerApi = retrofit.create(INoticeServerApi.class);
        iNoticeServerApi.notifyServer(uriForServerToNotice, params).enqueue(new Callback<NoticeServerResponse>() {
            @Override
            public void onResponse(Call<NoticeServerResponse> call, SsResponse<NoticeServerResponse> response) {
                // If there is no response, the callback is never called.
                if (response == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else if (response.body() != null) {
                    // The server's own code and message reach the caller unchanged.
                    callback.onFailed(response.body());
                } else {
                    // Reached when the status is not successful and the body is empty.
                    NoticeServerResponse failure = new NoticeServerResponse();
                    failure.code = NETWORK_ERROR_CODE;
                    failure.message = "network error";
                    callback.onFailed(failure);
                }
            }

            @Override
            public void onFailure(Call<NoticeServerResponse> call, Throwable t) {
                // Same synthesized response as a missing body, so the caller cannot tell the two
                // cases apart by code.
                NoticeServerResponse response = new NoticeServerResponse();
                response.code = NETWORK_ERROR_CODE;
                response.message = "network error";
                callback.onFailed(response);
            }
        });
    }

}
