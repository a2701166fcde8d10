/*
 * Sends an activation code to the account login endpoint and turns the reply into events for a
 * screen to observe. verifyActivationCode adds the code to the parameter map, signals loading and
 * enqueues the request. The callback clears loading, then either signals closing on success or
 * posts a message for a server-side error code, an empty body or a network failure. Each of these
 * outcomes sets sdkUserInfo, so callers can read the result afterwards through getSdkUserInfo.
 */
package com.bytedance.ttgame.channel.activationcode.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.channel.account.api.LoginApi;
import com.bytedance.ttgame.channel.account.dialog.ActivationCodeLog;
import com.bytedance.ttgame.channel.account.ui.SingleLiveEvent;
import com.bytedance.ttgame.channel.event.AppLogEventUtils;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivationCodeViewModel extends AndroidViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    private SdkUserInfo sdkUserInfo;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isCancel = false;
    /**
     * Posted true when a request is sent and false once either callback runs.
     */
    private SingleLiveEvent<Boolean> needLoad = new SingleLiveEvent<>();
    /**
     * Error text to show; posted for a non-zero server code, an empty body or a failed call.
     */
    private SingleLiveEvent<String> message = new SingleLiveEvent<>();
    /**
     * Posted with true only when the server answers with code 0.
     */
    private SingleLiveEvent<Boolean> closeEvent = new SingleLiveEvent<>();

    /**
     * Request parameters supplied by the caller. verifyActivationCode writes the code into this
     * same map object, so the caller's map gains the activation_code entry too.
     */
    private Map<String, Object> paramsMap;
    /**
     * Created once per view model from the account Retrofit instance.
     */
    private LoginApi loginApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountGsdkRetrofit().create(LoginApi.class);

    public void setParamsMap(Map<String, Object> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public ActivationCodeViewModel(Application application) {
        super(application);
    }


    public SingleLiveEvent<String> getMessage() {
        return message;
    }

    public SingleLiveEvent<Boolean> getNeedLoad() {
        return needLoad;
    }

    public SingleLiveEvent<Boolean> getCloseEvent() {
        return closeEvent;
    }

    public SdkUserInfo getSdkUserInfo() {
        return sdkUserInfo;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void verifyActivationCode(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, "88a20debb6dcd987d54a1b13a97b4051") != null) {
            return;
        }
        AppLogEventUtils.sendAggLoginCall();
        // Without a map set beforehand, the request carries only the activation code.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        this.paramsMap.put("activation_code", code);
        needLoad.postValue(true);
        loginApi.login(true, paramsMap).enqueue(new Callback<SdkUserInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "a039a6ddaac9b91e636d7a5cf88e8d5b") != null) {
                    return;
                }
                needLoad.postValue(false);
                // A body means the server answered, and its code field decides between success and
                // rejection.
                if (response.body() != null) {
                    sdkUserInfo = response.body();
                    // Copies the x-tt-logid header value onto the user info; it stays null when
                    // the header is absent.
                    String ttLogId = getTTLogId(response);
                    sdkUserInfo.setTtLogId(ttLogId);
                    // A non-zero code logs result 0 and posts the server's message. Code 0 logs 1
                    // and requests closing.
                    if (response.body().getCode() != 0) {
                        ActivationCodeLog.verifyActivationCodeResult(0);
                        message.postValue(response.body().getMessage());
                    } else {
                        ActivationCodeLog.verifyActivationCodeResult(1);
                        closeEvent.postValue(true);
                    }
                } else {
                    // An empty body is treated as a client error, and a fresh SdkUserInfo carries
                    // its code and message. No verification result is logged for this case.
                    GSDKError error = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getClientError().createGSDKError("response body is null");
                    sdkUserInfo = new SdkUserInfo();
                    sdkUserInfo.setCode(error.getCode());
                    sdkUserInfo.setMessage(error.getMessage());
                    message.postValue(error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "6cf2f1fd803d5a046757c5eed1f95e0a") != null) {
                    return;
                }
                // Transport failures are wrapped as network errors with the same code and message
                // shape as the empty-body case, so observers handle both through message.
                GSDKError error = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getNetworkError().createGSDKError(t);
                sdkUserInfo = new SdkUserInfo();
                sdkUserInfo.setCode(error.getCode());
                sdkUserInfo.setMessage(error.getMessage());

                needLoad.postValue(false);
                message.postValue(error.getMessage());
            }

        });
    }

    /**
     * Scans every header case-insensitively for x-tt-logid; when several match, the last one wins.
     * Returns null for a null response, an empty header list or no match.
     */
    public static String getTTLogId(SsResponse response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, "91a8b5953e64689da900deec1fd9b318");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        } else if (response == null) {
            return null;
        } else {
            List<Header> headers = response.headers();
            String ttLogId = null;
            if (headers != null && headers.size() > 0) {
                for (Header header : headers) {
                    if ("x-tt-logid".equalsIgnoreCase(header.getName())) {
                        ttLogId = header.getValue();
                    }
                }
            }
            return ttLogId;
        }
    }
}
