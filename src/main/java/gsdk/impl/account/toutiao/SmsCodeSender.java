/*
 * Starts a request for a phone number through the account API object. sendSmsCode reads channel_id
 * from cloud config and builds a local callback that logs each raw response and routes it to
 * SmsCodeCallback.onSuccess, or, after converting it to a GSDKError, to onFailure. It then passes
 * the number, the caller's channel type, the parameters and that callback to the API's a method.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;

import java.util.HashMap;

public class SmsCodeSender {
    public static void sendSmsCode(Activity activity, String mobile, SmsCodeCallback callback) {
        com.bytedance.sdk.account.api.i accountApi = com.bytedance.sdk.account.impl.d.a();
        // The four overrides pair up: the two-argument a and the typed e are the failure and
        // success handlers, while the untyped a and g narrow the call to the typed form and
        // forward to them.
        class SendCodeCallback extends com.bytedance.sdk.account.mobile.thread.call.v {
            // keeps a reference to this callback while the request runs
            com.bytedance.sdk.account.mobile.thread.call.v self;

            @Override
            public void a(com.bytedance.sdk.account.api.call.b apiCall, int callType) {
                a((com.bytedance.sdk.account.api.call.f) apiCall, callType);
            }

            @Override
            public void e(com.bytedance.sdk.account.api.call.f<com.bytedance.sdk.account.mobile.query.w> response) {
                LoginLogger.d("sendcode", "response raw:" + response.aX.p);
                callback.onSuccess();
            }

            @Override
            public void g(com.bytedance.sdk.account.api.call.b apiCall) {
                e((com.bytedance.sdk.account.api.call.f) apiCall);
            }

            @Override
            public void a(com.bytedance.sdk.account.api.call.f<com.bytedance.sdk.account.mobile.query.w> response, int callType) {
                LoginLogger.d("sendcode", "response error raw:" + response.aX.p);
                GSDKError gsdkException =
                        ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertPassportError(response);
                callback.onFailure(gsdkException);
            }
        }
        SendCodeCallback sendCodeCallback = new SendCodeCallback();
        sendCodeCallback.self = sendCodeCallback;
        HashMap<String, String> params = new HashMap<>();
        // channel_id comes from the cloud config key sms_channel_id, cast to String, and is the
        // only extra parameter sent.
        String fetchValue = (String) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("sms_channel_id");
        params.put("channel_id", fetchValue);
        // The channel type is read from the caller's callback at send time.
        accountApi.a(
                mobile, callback.getChannelType(), params, sendCodeCallback);
    }

    public interface SmsCodeCallback {
        void onSuccess();

        int getChannelType();

        default void onProgress(String status, int countDown) {

        }

        void onFailure(GSDKError e);
    }
}
