/*
 * Asks com.bytedance.sdk.account.f.a() to switch to the account of a platform id and turns the
 * result into a Resource of TTSwitchAccountResponse for SwitchAccountCallback. The listener's g
 * method leads to onSwitchSuccess and its a method to onSwitchFailure. Both build the response the
 * same way, but the failure path picks a readable description and fills detailErrorInfo. Both
 * paths wrap the response in Resource.success, so a caller tells failure from message "fail" and
 * data.error_code, not from the Resource state.
 */
package gsdk.impl.account.toutiao;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTDetailErrorInfo;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提供switch account的静态方法
 */
public class SwitchAccountHelper {
    /**
     * Tag for LoginLogger entries written when a switch fails.
     */
    private static final String logTag = "gsdk_account_switch_account_manager";
    public static ChangeQuickRedirect patchRedirect;

    public static void switchAccount(long platformId, final SwitchAccountCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(platformId), callback}, null, patchRedirect, true,
                "000df0eac53de3d2193471fcd7dba089") != null) {
            return;
        }
        // platformId is sent as its decimal string; for example, 42 becomes "42".
        com.bytedance.sdk.account.f.a().a(platformId + "", new com.bytedance.sdk.account.api.callback.ah() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void a(com.bytedance.sdk.account.api.call.b accountApiCall, int error_code) {
                if (PatchProxy.proxy(new Object[]{accountApiCall, new Integer(error_code)}, this, patchRedirect, false,
                        "529ae5ca5b28c8395429ceb74197e5fe") != null) {
                    return;
                }
                onSwitchFailure((com.bytedance.sdk.account.api.response.aj) accountApiCall, error_code);
            }

            @Override
            public void g(com.bytedance.sdk.account.api.call.b accountApiCall) {
                if (PatchProxy.proxy(new Object[]{accountApiCall}, this, patchRedirect, false,
                        "4d510e93407202084aea3d6c76a1661a") != null) {
                    return;
                }
                onSwitchSuccess((com.bytedance.sdk.account.api.response.aj) accountApiCall);
            }

            public void onSwitchSuccess(com.bytedance.sdk.account.api.response.aj accountApiResponse) {
                if (PatchProxy.proxy(new Object[]{accountApiResponse}, this, patchRedirect, false,
                        "43388c653b232d091575258033515f8c") != null) {
                    return;
                }
                // A null response ends here without calling callback, so the caller gets no result
                // at all.
                if (accountApiResponse != null) {
                    TTSwitchAccountResponse ttSwitchAccountResponse = new TTSwitchAccountResponse();
                    ttSwitchAccountResponse.originResponse = accountApiResponse;
                    ttSwitchAccountResponse.message = "success";

                    ttSwitchAccountResponse.data = ttSwitchAccountResponse.new Data();
                    // On success the codes come from the response's own g and i fields, not from
                    // an error_code argument.
                    ttSwitchAccountResponse.data.error_code = accountApiResponse.g;
                    ttSwitchAccountResponse.data.description = accountApiResponse.i;
                    ttSwitchAccountResponse.data.captcha = "";

                    Resource<TTSwitchAccountResponse> result = Resource.success(ttSwitchAccountResponse);
                    callback.onResult(result);
                }
            }

            public void onSwitchFailure(com.bytedance.sdk.account.api.response.aj accountApiResponse, int error_code) {
                if (PatchProxy.proxy(new Object[]{accountApiResponse, new Integer(error_code)}, this, patchRedirect, false,
                        "a5a18e418a6fd9975bca4b95d0275e8c") != null) {
                    return;
                }
                if (accountApiResponse != null) {
                    TTSwitchAccountResponse ttSwitchAccountResponse = new TTSwitchAccountResponse();
                    ttSwitchAccountResponse.originResponse = accountApiResponse;
                    ttSwitchAccountResponse.message = "fail";

                    ttSwitchAccountResponse.data = ttSwitchAccountResponse.new Data();
                    // Here data.error_code is the callback's error_code, while
                    // detailErrorInfo.errorCode below takes the response's g.
                    ttSwitchAccountResponse.data.error_code = error_code;

                    // An h of -100030 replaces the description with the string
                    // R.string.gsdk_account_cert_date_invalid and leaves i untouched, so
                    // detailErrorInfo.errorMsg still carries the response's original i.
                    if (accountApiResponse.h == -100030) {
                        ttSwitchAccountResponse.data.description = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid);
                    } else {
                        // Otherwise, an error_code of -1005 with an empty i writes the network
                        // error string into i itself. Because originResponse is this same object,
                        // it and detailErrorInfo.errorMsg both show that string too.
                        if (error_code == -1005 && TextUtils.isEmpty(accountApiResponse.i)) {
                            accountApiResponse.i = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        }

                        ttSwitchAccountResponse.data.description = accountApiResponse.i;
                    }

                    LoginLogger.d(logTag, "switch_account error," + error_code + ",msg:" + accountApiResponse.j);
                    ttSwitchAccountResponse.data.captcha = "";

                    // detailErrorInfo is built with zero and empty values and then filled from g,
                    // i, h and j, with i possibly already replaced above.
                    ttSwitchAccountResponse.detailErrorInfo = new TTDetailErrorInfo(0, "", 0, "");
                    ttSwitchAccountResponse.detailErrorInfo.errorCode = accountApiResponse.g;
                    ttSwitchAccountResponse.detailErrorInfo.errorMsg = accountApiResponse.i;
                    ttSwitchAccountResponse.detailErrorInfo.detailErrorCode = accountApiResponse.h;
                    ttSwitchAccountResponse.detailErrorInfo.detailErrorMsg = accountApiResponse.j;

                    Resource<TTSwitchAccountResponse> result = Resource.success(ttSwitchAccountResponse);
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Gets the wrapped response, called once for each listener callback that receives a non-null
     * response.
     */
    public interface SwitchAccountCallback {
        void onResult(Resource<TTSwitchAccountResponse> result);
    }
}
