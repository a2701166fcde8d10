/*
 * Fetches one page of bulletins: the caller's map is copied into a query with string keys, the
 * region and language go to NoticeService2, and a request is enqueued on a Retrofit instance for
 * the SDK server URL. The response is sorted into three outcomes, each ending in one callback
 * call: success with the page, failure with the body's own code and message, or failure with a
 * local code.
 */
package com.bytedance.ttgame.module.notice;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;

import gsdk.impl.main.DEFAULT.ErrorMessages;
import gsdk.impl.main.DEFAULT.NoticeService2;

/**
 * Bulletins come from the SDK server (GET gsdk/notice/list with the caller's parameters); the
 * answer reaches the callback on the main thread, a failure as the SDK's error.
 */
public class NoticeService implements INoticeService {
    /**
     * Used when the HTTP answer is not successful or has no body; the message carries the HTTP
     * status, e.g. "HTTP 502".
     */
    private static final int SERVER_ERROR = -5000;
    /**
     * Used when the call fails at transport level, with the throwable's text as the message.
     */
    private static final int NETWORK_ERROR = -133001;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void fetchNotices(Context context, Map params, final FetchNoticesCallback callback) {
        // Keys go through String.valueOf, so key 1 becomes "1"; entries with null values are
        // dropped rather than sent.
        Map<String, Object> query = new HashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    query.put(String.valueOf(key), value);
                }
            }
        }
        // game_region and game_language must be strings when present, or the cast throws before
        // any request is made; missing keys pass null.
        NoticeService2.INSTANCE.requestAnnouncement((String) query.get("game_region"), (String) query.get("game_language"));
        ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(NoticeApi.class).fetchNotices(true, query).enqueue(new Callback<NoticeApi.NoticeResponse>() {
                    @Override
                    public void onResponse(Call<NoticeApi.NoticeResponse> call, SsResponse<NoticeApi.NoticeResponse> response) {
                        NoticeApi.NoticeResponse body = response.isSuccessful() ? response.body() : null;
                        if (body == null) {
                            callback.onFail(ErrorMessages.Companion.toGSDKError(SERVER_ERROR, "HTTP " + response.code(), null));
                        } else if (!body.isSuccess() || body.data == null) {
                            callback.onFail(ErrorMessages.Companion.toGSDKError(body.code, body.message, null));
                        } else {
                            callback.onSuccess(body.data);
                        }
                    }

                    @Override
                    public void onFailure(Call<NoticeApi.NoticeResponse> call, Throwable t) {
                        callback.onFail(ErrorMessages.Companion.toGSDKError(NETWORK_ERROR, String.valueOf(t), null));
                    }
                });
    }
}
