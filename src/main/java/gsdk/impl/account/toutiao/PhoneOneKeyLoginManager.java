/*
 * Chooses and runs the phone one-key login screens, with the OneKeyLoginManager singleton making
 * the actual requests. startLogin prefetches the phone number: on success it starts the navigation
 * graph at the one-click screen, passing phone and net type as arguments; on failure routeByAbType
 * picks a fallback screen from the experiment group. Before prefetching, prefetchPhoneNumber may
 * rewrite timeout_sec in the cloud "one_key_conf" config from an A/B value. loginOneKey runs the
 * token login on an executor. After a successful token, it starts an account binding check, and
 * AutoLoginObserver turns that result into saved user info and one final success or failure
 * callback.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.platform.api.DyAbType;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneOneKeyLoginManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = "gsdk_account_phone_onekey_login_manager";
    /**
     * Holds the single pending prefetch callback; it is set by prefetchPhoneNumber and cleared
     * after one result.
     */
    private StatusCallback statusCallback;
    private AccountViewModel loginFlow;

    public PhoneOneKeyLoginManager() {
    }

    /**
     * The loading dialog is dismissed in both outcomes before navigation changes, except when
     * routeByAbType gets an abType it does not handle.
     */
    public void startLogin(LoginActivity activity, String abType,
                           NavGraph graph, NavController controller) {
        if (PatchProxy.proxy(new Object[]{activity, abType, graph, controller}, this, changeQuickRedirect, false, "61740f9f231373bcc52db1df36bb03d3") != null) {
            return;
        }
        this.prefetchPhoneNumber(new StatusCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(boolean success, String phone, String netType) {
                if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), phone, netType}, this, changeQuickRedirect, false, "04cb637e4a020d010a8376e775ba3b3a") != null) {
                    return;
                }
                LoadingDialogHelper.dismissLoadingDialog();

                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("net_type", netType);

                // With a null graph or controller, the dialog is still dismissed but navigation is
                // left unchanged.
                if (graph != null && controller != null) {
                    // The start destination must be set before setGraph, so the controller opens
                    // oneclick_login with the bundle as its start arguments.
                    graph.setStartDestination(R.id.oneclick_login);
                    controller.setGraph(graph, bundle);
                }
            }

            @Override
            public void onFailure(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "504f2a0ff2062f6a720e6a7ce0b73fe3") != null) {
                    return;
                }
                // Any prefetch failure falls through to the experiment-based route instead of
                // reporting an error.
                routeByAbType(activity, abType, graph, controller);
            }
        });
    }

    public void prefetchPhoneNumber(StatusCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "539afd10b307bae584b2b6b320b7a9e9") != null) {
            return;
        }
        // Replaces any callback still waiting from an earlier prefetch.
        this.statusCallback = callback;

        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        com.bytedance.sdk.account.platform.api.a_2 authResponse = com.bytedance.sdk.account.impl.h.b(mainService.getAppContext());
        ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        String oneKeyConfString = (String) cloudService.fetchValue("one_key_conf");
        // The timeout is rewritten only when h.b returns an object and the cloud config string is
        // non-empty; otherwise the prefetch still runs with no config handed over.
        if (authResponse != null && !TextUtils.isEmpty(oneKeyConfString)) {
            IABTestService abTestService = ModuleManager.INSTANCE.getService(IABTestService.class);
            // The experiment is looked up by a string resource name; an empty value falls back to
            // "3".
            String abRequestTimeOut = abTestService.getExperimentValue(mainService.getAppContext().getResources().getString(R.string.ab_phone_one_click_request_timeout));
            if (TextUtils.isEmpty(abRequestTimeOut)) {
                abRequestTimeOut = "3";
            }

            try {
                JSONObject oneKeyConf = new JSONObject(oneKeyConfString);
                // Only "3" to "7" change the config. For example, "5" sets timeout_sec to 5 in
                // each carrier section present, while "10" leaves the parsed config unchanged, and
                // it is still passed on below.
                switch (abRequestTimeOut) {
                    case "3":
                        oneKeyConf = applyTimeout(3, oneKeyConf);
                        break;
                    case "4":
                        oneKeyConf = applyTimeout(4, oneKeyConf);
                        break;
                    case "5":
                        oneKeyConf = applyTimeout(5, oneKeyConf);
                        break;
                    case "6":
                        oneKeyConf = applyTimeout(6, oneKeyConf);
                        break;
                    case "7":
                        oneKeyConf = applyTimeout(7, oneKeyConf);
                        break;
                    default:
                        break;
                }
                authResponse.a(oneKeyConf);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The prefetch runs whether or not the config step succeeded.
        OneKeyLoginManager.getInstance().prefetchPhoneInfo(new OneKeyLoginManager.PhoneInfoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String phone, String gateWay) {
                if (PatchProxy.proxy(new Object[]{phone, gateWay}, this, changeQuickRedirect, false, "7fd036bcd57ba28b9672f9639e671ad2") != null) {
                    return;
                }
                LoginLogger.d(logTag, "prefetch on success");
                // The result is forwarded once and the field cleared, so a later answer from the
                // singleton reaches nobody.
                if (statusCallback != null) {
                    statusCallback.onComplete(true, phone, gateWay);
                }
                statusCallback = null;
            }

            @Override
            public void onError(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "98aaa09d32b697db2e8eb915be774b01") != null) {
                    return;
                }
                LoginLogger.d(logTag, "prefetch on error: " + error.toString());
                if (statusCallback != null) {
                    statusCallback.onFailure(error);
                }
                statusCallback = null;
            }
        });
    }

    /**
     * FIRST_PHONE_SECOND_DY tries OneClickLoginHelper and opens dy_oneclick_login on success or
     * main on failure. ONLY_PHONE_ONE_CLICK goes straight to main. Any other abType, including
     * null, does nothing and leaves the loading dialog shown.
     */
    public void routeByAbType(LoginActivity activity, String abType,
                              NavGraph graph, NavController controller) {
        if (PatchProxy.proxy(new Object[]{activity, abType, graph, controller}, this, changeQuickRedirect, false, "df3d2ed3ca0b175df405a2511e42e565") != null) {
            return;
        }
        if (DyAbType.FIRST_PHONE_SECOND_DY.getValue().equals(abType)) {
            new OneClickLoginHelper().startQuickLogin(activity, new BooleanResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean isSuccess, GSDKError error) {
                    if (PatchProxy.proxy(new Object[]{(byte) (isSuccess ? 1 : 0), error}, this, changeQuickRedirect, false, "28e58cb340ff1c7ff7bb1d1a61344edd") != null) {
                        return;
                    }
                    LoadingDialogHelper.dismissLoadingDialog();
                    if (isSuccess) {
                        if (graph != null && controller != null) {
                            graph.setStartDestination(R.id.dy_oneclick_login);
                            controller.setGraph(graph);
                        }
                    } else {
                        if (graph != null && controller != null) {
                            graph.setStartDestination(R.id.main);
                            controller.setGraph(graph);
                        }
                    }
                }
            });
        } else if (DyAbType.ONLY_PHONE_ONE_CLICK.getValue().equals(abType)) {
            LoadingDialogHelper.dismissLoadingDialog();

            if (graph != null && controller != null) {
                graph.setStartDestination(R.id.main);
                controller.setGraph(graph);
            }
        }
    }

    /**
     * Walks sdk_key_accountSDK, then onekey_login_config, then cm_config, ct_config and cu_config,
     * setting timeout_sec in each section present and skipping any missing level. The object is
     * edited in place and returned. For example, with timeout 4 and only cm_config present,
     * cm_config gains "timeout_sec": 4 and nothing else changes.
     */
    private JSONObject applyTimeout(int timeout, JSONObject oneKeyConf) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timeout, oneKeyConf}, this, changeQuickRedirect, false, "83af3dc61ee1057428bd6c174b4fb728");
        if (result != null) {
            return (JSONObject) result.result;
        }
        try {
            if (oneKeyConf != null) {
                JSONObject abKeyConfig = oneKeyConf.optJSONObject("sdk_key_accountSDK");
                if (abKeyConfig != null) {
                    JSONObject oneKeyLoginConfig = abKeyConfig.optJSONObject("onekey_login_config");
                    if (oneKeyLoginConfig != null) {
                        // cm
                        JSONObject cmConfig = oneKeyLoginConfig.optJSONObject("cm_config");
                        if (cmConfig != null) {
                            cmConfig.put("timeout_sec", timeout);
                        }
                        // ct
                        JSONObject ctConfig = oneKeyLoginConfig.optJSONObject("ct_config");
                        if (ctConfig != null) {
                            ctConfig.put("timeout_sec", timeout);
                        }
                        // cu
                        JSONObject cuConfig = oneKeyLoginConfig.optJSONObject("cu_config");
                        if (cuConfig != null) {
                            cuConfig.put("timeout_sec", timeout);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoginLogger.e(logTag, e);
        }

        return oneKeyConf;
    }

    /**
     * Reads "carrier" from the onekey service's data bundle and maps "mobile", "unicom" and
     * "telecom" to fixed display names. A missing service, missing bundle or unknown key yields an
     * empty string.
     */
    public String getCarrierName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9d7d49022cd7a65512e45dee4c8070c2");
        if (result != null) {
            return (String) result.result;
        }
        IThirdAuthorizeService authorize = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "onekey");
        if (authorize == null) {
            return "";
        }
        Bundle bundle = authorize.getData();
        String carrierKey = bundle != null ? bundle.getString("carrier", "") : "";
        String carrierName = "";
        switch (carrierKey) {
            case "mobile":
                carrierName = "\u79fb\u52a8";
                break;
            case "unicom":
                carrierName = "\u8054\u901a";
                break;
            case "telecom":
                carrierName = "\u7535\u4fe1";
                break;
            default:
                break;
        }
        return carrierName;
    }

    /**
     * Returns immediately; the login runs as a task on executor 3 of the core service, and the
     * callback is called from that work rather than from this call.
     */
    public void loginOneKey(Activity activity, ICallback<UserInfoResponse> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "e1525b0e303a16b163f8014cf35f535b") != null) {
            return;
        }
        ICoreInternalService mainService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        mainService.getExecutor(3).submit(() -> {
            doOneKeyLogin(callback, activity);
        });
    }

    private void doOneKeyLogin(ICallback callback, Activity activity) {
        if (PatchProxy.proxy(new Object[]{callback, activity}, this, changeQuickRedirect, false, "baa7a85935b0f742b8609096948b703f") != null) {
            return;
        }
        // Login type, way and activation source are set before the request so the events and later
        // steps see phone one-key values.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("phone_one_click");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(2));
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setSourceToActivation("phone_onekey");
        AccountEventLogger.reportLoginWayClick(false, "phone_onekey");
        // The reported duration is the time since the first login screen was shown, taken from the
        // config service.
        AccountEventLogger.reportLogin(0, "", true, System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getFirstLoginShowTime(), 0L);
        // The raw link callback receives an Object, so the response is cast to UserInfoResponse
        // before handling.
        OneKeyLoginManager.getInstance().loginByAuthToken(new com.bytedance.ttgame.module.account.link.ICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "f10aa5878c61ed0132ab39bd16715026") != null) {
                    return;
                }
                handleUserInfoResponse((UserInfoResponse) response);
            }

            public void handleUserInfoResponse(UserInfoResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "384068122698b4f5c56642fbb9bc46b3") != null) {
                    return;
                }
                // A successful token starts the binding check and the final callback comes from
                // AutoLoginObserver. A failed token clears is_auto_login and hands the same
                // response to onFailed.
                if (response.isSuccess()) {
                    AccountEventLogger.reportOneClickAuthSuccess();
                    // A fresh view model per login, so each observer only sees its own result
                    // state.
                    AccountViewModel loginFlow = new AccountViewModel(new AccountLoginRepository());
                    // Registered with observeForever, so the observer itself must unregister; it
                    // does so on the first status other than LOADING.
                    loginFlow.getResultState().observeForever(new AutoLoginObserver(
                            loginFlow, callback, response.data));
                    loginFlow.checkAccountBinding(activity, 1, 2, "phone_onekey");
                } else {
                    SpUtil.setSharedPreferences("is_auto_login", false,
                            ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    AccountEventLogger.reportErrorDetail("", String.valueOf(response.code), String.valueOf(response.errorCode), String.valueOf(response.detailErrorCode), response.message);
                    callback.onFailed(response);
                }
            }
        });
    }

    /**
     * Bridges the binding check's result state to the caller's callback, merging the token-login
     * user info into the final user data.
     */
    public class AutoLoginObserver implements Observer {
        public static ChangeQuickRedirect changeQuickRedirect;

        private AccountViewModel loginFlow;
        private ICallback<UserInfoResponse> loginCallback;
        /**
         * User data from the token login; its fields are copied into the binding result on
         * success.
         */
        private UserInfoData userInfo;

        /**
         * @param value the new value
         */
        @Override
        public void onChanged(Object value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "4180636afe13578cca8a9945e1cf5f6c") != null) {
                return;
            }
            this.onResourceResult((Resource) value);
        }

        AutoLoginObserver(AccountViewModel loginFlow, ICallback<UserInfoResponse> callback, UserInfoData info) {
            this.loginFlow = loginFlow;
            loginCallback = callback;
            this.userInfo = info;
        }

        public void onResourceResult(Resource<UserInfoResponse> it) {
            if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, "a9650f1ad87ff115d92dad3ea19f13ad") != null) {
                return;
            }
            // Any status other than LOADING ends the flow, so the observer removes itself and
            // handles exactly one final result.
            if (it.status != Resource.Status.LOADING) {
                loginFlow.getResultState().removeObserver(this);
            }

            switch (it.status) {
                case SUCCESS: {
                    UserInfoResponse userInfo = it.data;
                    // A SUCCESS status whose body is null or not successful is treated as a
                    // failure in the else branch.
                    if (userInfo != null && userInfo.isSuccess()) {
                        SpUtil.setSharedPreferences("is_auto_login", true,
                                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        UserInfoData data = userInfo.data;
                        // copy old info first
                        AccountResponseManager.getInstance().copyUserInfo(this.userInfo, data);

                        // The merged data is made the current user and then saved, before the
                        // success event and the caller's onSuccess.
                        AccountResponseManager.getInstance().setCurrentUserInfo(
                                AccountResponseManager.getInstance().toTTUserInfo(data));
                        userInfo.data = data;

                        if (userInfo.data != null) {
                            new AccountLoginRepository().saveUserInfo(userInfo.data);
                        }
                        AccountEventLogger.reportOneClickLoginSuccess();
                        if (loginCallback != null) {
                            loginCallback.onSuccess(userInfo);
                        }
                    } else {
                        // Auto-login is switched off whenever the flow ends without a successful
                        // user.
                        SpUtil.setSharedPreferences("is_auto_login", false,
                                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        GSDKError error = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfo);
                        AccountEventLogger.logLoginFail(error, "phone_onekey");
                        AccountEventLogger.reportLoginFail(error, it.logId);
                        AccountEventLogger.reportErrorDetail("", String.valueOf(error.getCode()), String.valueOf(error.getExtraErrorCode()), String.valueOf(error.getAdditionalInfo()), error.getMessage());
                        if (loginCallback != null) {
                            loginCallback.onFailed(userInfo);
                        }
                    }
                    break;
                }
                case ERROR: {
                    SpUtil.setSharedPreferences("is_auto_login", false,
                            ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                    // A transport error is turned into a UserInfoResponse from the throwable and
                    // request URL, so the caller's onFailed gets the same type as in the other
                    // failure paths.
                    UserInfoResponse response = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError().createUserInfoResponse(it.throwable, it.requestUrl);
                    GSDKError error = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(response);
                    AccountEventLogger.logLoginFail(error, "phone_onekey");
                    AccountEventLogger.reportLoginFail(error, it.throwable, it.requestUrl);
                    AccountEventLogger.reportErrorDetail("", String.valueOf(error.getCode()), String.valueOf(error.getExtraErrorCode()), error.getAdditionalInfo(), error.getMessage());
                    if (loginCallback != null) {
                        loginCallback.onFailed(response);
                    }
                    break;
                }
                // LOADING, or any other status, leaves the observer registered and waiting.
                default:
                    break;
            }
        }
    }
}
