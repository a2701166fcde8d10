/*
 * Each request builds a retrofit client for the SDK server URL, enqueues one call and turns its
 * outcome into exactly one callback call. A missing body or unsuccessful response gives
 * SERVER_ERROR with the HTTP status as message, a transport failure gives NETWORK_ERROR with the
 * throwable's text, and a body with a non-zero code passes that code on. Gift-code errors are
 * converted through ErrorMessages.toGSDKError; activity-gift errors reach the callback as plain
 * code and message.
 */
package com.bytedance.ttgame.module.cdkey;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import gsdk.impl.main.DEFAULT.CdkeyMonitorReporter;
import gsdk.impl.main.DEFAULT.ErrorMessages;

/**
 * Exchanges gift codes and linked-activity gifts at the SDK server (POST gsdk/cdkey/...); answers
 * reach the callbacks on the main thread. An answer whose code is not 0 fails with the server's
 * code and message; each gift-code result is reported to the SDK monitor (status 0 done, 1 failed).
 */
public class CDKeyService implements ICDKeyService {
    /**
     * Code for a response that is unsuccessful or has no body; the message then reads, for
     * example, "HTTP 502".
     */
    private static final int SERVER_ERROR = -5000;
    /**
     * Code for a transport failure reported through onFailure; the message is String.valueOf of
     * the throwable.
     */
    private static final int NETWORK_ERROR = -133001;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Called for every request, so this class keeps no client between calls.
     */
    private static CDKeyApi api() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(CDKeyApi.class);
    }

    /**
     * info must not be null, since its getters run before the request is made.
     */
    @Override
    public void cdkeyExchange(CDKeyInfo info, final CDKeyExchangeCallback callback) {
        api().exchange(true, info.getCdKey(), info.getRoleId(), info.getServerId()).enqueue(new Callback<CDkeyExchangeResult>() {
            @Override
            public void onResponse(Call<CDkeyExchangeResult> call, SsResponse<CDkeyExchangeResult> response) {
                // A non-2xx response is treated like a missing body: a 500 gives code -5000 and
                // message "HTTP 500".
                CDkeyExchangeResult body = response.isSuccessful() ? response.body() : null;
                if (body == null) {
                    fail(SERVER_ERROR, "HTTP " + response.code());
                } else if (body.code != 0) {
                    // The server refused the code: its own code and message are reported to the
                    // monitor and passed on.
                    fail(body.code, body.message);
                } else {
                    // Success is reported as status 0 with no code or message, before the callback
                    // runs.
                    CdkeyMonitorReporter.INSTANCE.reportCdkeyStatus(0, null, null);
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<CDkeyExchangeResult> call, Throwable t) {
                fail(NETWORK_ERROR, String.valueOf(t));
            }

            // Shared by both failure paths, so the monitor report with status 1 always comes
            // before onFail.
            private void fail(int code, String message) {
                CdkeyMonitorReporter.INSTANCE.reportCdkeyStatus(1, code, message);
                callback.onFail(ErrorMessages.Companion.toGSDKError(code, message, null));
            }
        });
    }

    @Override
    public void gmGiftExchange(GMUserInfo info, final ExchangeCallback callback) {
        // Passes every GMUserInfo field; role, server and source stay null when their setters were
        // never called.
        api().giftExchange(true, info.getActivityId(), info.getProcessId(), info.isFromH5(), info.getRoleID(),
                info.getServerId(), info.getFromSource()).enqueue(new Callback<GMGiftExchangeResult>() {
            @Override
            public void onResponse(Call<GMGiftExchangeResult> call, SsResponse<GMGiftExchangeResult> response) {
                // Same three-way split as the gift-code exchange, but with no monitor report and
                // no GSDKError conversion.
                GMGiftExchangeResult body = response.isSuccessful() ? response.body() : null;
                if (body == null) {
                    callback.onFailed(SERVER_ERROR, "HTTP " + response.code());
                } else if (body.code != 0) {
                    callback.onFailed(body.code, body.message);
                } else {
                    // Only data is handed on; Gson leaves it null when the reply had no data
                    // field.
                    callback.onSuccess(body.data);
                }
            }

            @Override
            public void onFailure(Call<GMGiftExchangeResult> call, Throwable t) {
                callback.onFailed(NETWORK_ERROR, String.valueOf(t));
            }
        });
    }
}
