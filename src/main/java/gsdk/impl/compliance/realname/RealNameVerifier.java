/*
 * Submits a name and an identity number to the SDK server for real-name verification and reports
 * the outcome through an IRealNameCallback. verifyRealName posts the SDK unique id together with
 * both inputs and handles the reply asynchronously. A body whose isSuccess() is true marks the
 * config service as verified and hands onSuccess a result carrying the server code and message.
 * Any other body has its code mapped through ServerErrorCodeMapping. A missing body or a transport
 * failure yields the fixed result from createNetworkErrorResult.
 */
package gsdk.impl.compliance.realname;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameUserInfoResult;
import com.bytedance.ttgame.module.compliance.impl.realname.api.RealNameApi;
import com.bytedance.ttgame.module.compliance.impl.realname.utils.VerifyResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class RealNameVerifier {
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG ="AccountLoader";
    private Gson gson = new Gson();
    private HashMap<String, Object> extras = null;
    /**
     * Built once when the instance is created and reused by every verifyRealName call on it.
     */
    private IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);

    public void verifyRealName(Context context, String realName, String identityNumber,
        final IRealNameCallback<RealNameUserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, realName, identityNumber, callback}, this, patchRedirect, false, "532ab0b02ce25f9519905c32cbdb93ab") != null) {
            return;
        }
        // retrofit points at the SDK server, as the channel real-name notice does.
        RealNameApi realNameApi = retrofit.create(RealNameApi.class);

        HashMap<String, String> requestBody = new HashMap<>();

        requestBody.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        requestBody.put("real_name", realName);
        requestBody.put("identity_number", identityNumber);

        Call<VerifyResponse> call = realNameApi.realNameVerify(true, requestBody);
        call.enqueue(new Callback<VerifyResponse>() {
            public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onResponse(Call<VerifyResponse> call, SsResponse<VerifyResponse> response) {
            if (PatchProxy.proxy(new Object[]{call, response}, this, patchRedirect, false, "c63a8ca872e4d4a2533bf5993f866216") != null) {
                return;
            }
            VerifyResponse verifyResponse = response.body();

            // The success path also requires a non-null callback; with a null callback even a
            // successful reply falls to the else branch, which reports nothing and leaves the
            // verified flag unset.
            if (verifyResponse != null && verifyResponse.isSuccess() && callback != null) {
                // The verified flag is stored before onSuccess is invoked.
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsIsVerify(true);
                final RealNameUserInfoResult realNameUserInfoResult = new RealNameUserInfoResult();
                realNameUserInfoResult.gsdkError = new GSDKError(verifyResponse.code, verifyResponse.message);
                RealNameLog.debug(TAG, "gsdk realNameVerify success");
                callback.onSuccess(realNameUserInfoResult);
            } else {
                RealNameUserInfoResult realNameUserInfoResult;
                if (verifyResponse != null) {
                    // The mapped code and the server message come first, and the raw server code
                    // and message follow, so the error object keeps both the mapped and the raw
                    // values.
                    GSDKError gsdkError = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(verifyResponse.code), verifyResponse.message, verifyResponse.code, verifyResponse.message);
                    realNameUserInfoResult = new RealNameUserInfoResult();
                    realNameUserInfoResult.gsdkError = gsdkError;
                }else{
                    // A response without a body is reported exactly like a transport failure in
                    // onFailure.
                    realNameUserInfoResult = createNetworkErrorResult();
                }

                if (callback != null) {
                    if (verifyResponse != null) {
                        // Only replies that have a body log their code; the no-body case logs
                        // nothing here.
                        RealNameLog.debug(TAG, "gsdk realNameVerify fail, " + "code = " + verifyResponse.code);
                    }
                    callback.onFailed(realNameUserInfoResult);
                }
            }
        }

        @Override
        public void onFailure(Call<VerifyResponse> call, Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{call, throwable}, this, patchRedirect, false, "76d20fdc05ac0f79526f2fde9bb5649d") != null) {
                return;
            }
            if (callback != null) {
                RealNameLog.debug(TAG, "gsdk realNameVerify fail, network timeout");
                // Every throwable passed to onFailure, whatever its type, produces the same fixed
                // error result; the throwable itself is neither logged nor forwarded.
                callback.onFailed(createNetworkErrorResult());
            }
        }
    });

    }

    /**
     * Builds a new result on each call, with mapped code -103001 and raw code -3000, and uses the
     * same message text for both.
     */
    private RealNameUserInfoResult createNetworkErrorResult() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e3c23938049aaf2ccc166be2ba9c0fec");
        if (result != null) {
            return (RealNameUserInfoResult) result.result;
        }
        RealNameUserInfoResult realNameUserInfoResult = new RealNameUserInfoResult();
        realNameUserInfoResult.gsdkError = new GSDKError(-103001,
            "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002",
            -3000,
            "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");
        return realNameUserInfoResult;
    }

    /**
     * Returns true only when the channel op equals "bsdk" or "bsdkintl"; any other value, null
     * included, gives false. getSdkConfig() must not return null here, or the call throws.
     */
    private boolean isBsdkChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "12f01638ccf723eef2985d84e6aed71d");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (!"bsdk".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp())
                && !"bsdkintl".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp())) {
            return false;
        }
        return true;
    }
}
