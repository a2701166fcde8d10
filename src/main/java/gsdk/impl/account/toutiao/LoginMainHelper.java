/*
 * Static helpers for the login main screen: they build tappable hyperlink spans, open the protocol
 * panel, enlarge a view's touch area, run guest (visitor) login and check whether a phone number
 * has a password before routing to verification. checkVisitorLogin can ask for confirmation in a
 * shared dialog before calling LoginFacade with user type 1, and it writes either result into the
 * AccountViewModel user-info cache of the LoginActivity. startVisitorLogin sends the visitor-login
 * request itself, saves the returned user, stores the "is_auto_login" preference and reports
 * events. The static fields fromPage, guestDialog and dialogResult are shared by all callers; the
 * dismiss listener resets the dialog state after each dialog.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginMainHelper {
    /**
     * Static page marker, so the last writer wins. showProtocol sets it to "privacy_policy" or
     * "user_protocol", and the password check sets "message" just before it navigates.
     */
    public static String fromPage = "";

    /**
     * Type codes for showProtocol. Only TYPE_PRIVACY_POLICY is tested, so 2 and any other value
     * count as the user protocol.
     */
    public static final int TYPE_PRIVACY_POLICY = 1;
    public static final int TYPE_USER_PROTOCOL = 2;

    /**
     * Attaches a gray clickable span over the first match of hyperlinkText in content, and
     * forwards clicks to listener. The offsets come from content, so spannable must hold the same
     * text at the same positions. Any exception, such as a range outside the text, is printed and
     * swallowed. If the span was built before the failure, it is still returned.
     */
    public static HyperlinkClickableSpan createClickableSpan(final Spannable spannable, final String content, String hyperlinkText, final View.OnClickListener listener) {
        HyperlinkClickableSpan hyperlinkClickableSpan = null;
        try {
            hyperlinkClickableSpan = new HyperlinkClickableSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the span still shows as a link, but clicking it does
                    // nothing.
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_base_color_999999));
            // Example: content "Read Terms now" with hyperlinkText "Terms" gives start 5 and end
            // 10. If the text is absent, indexOf gives -1 and setSpan throws, which lands in the
            // catch.
            spannable.setSpan(hyperlinkClickableSpan, content.indexOf(hyperlinkText),
                    content.indexOf(hyperlinkText) + hyperlinkText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hyperlinkClickableSpan;
    }

    /**
     * Sets fromPage even when the activity is null or finishing. The extras go on the activity's
     * own intent rather than a new one, and they are set before the panel opens with a null
     * callback.
     */
    public static void showProtocol(Activity activity, ArrayList<ProtocolInfo> protocolInfos, int type) {
        if (type == TYPE_PRIVACY_POLICY) {
            fromPage = "privacy_policy";
        } else {
            fromPage = "user_protocol";
        }

        // A dead or finishing activity skips the panel silently, and nothing reports the skip.
        if (activity != null && !activity.isFinishing()) {
            activity.getIntent().putExtra("protocol_from",1);
            activity.getIntent().putExtra("protocol_info", protocolInfos);
            ModuleManager.INSTANCE.getService(IProtocolService.class).openProtocolPanel(activity, null);
        }
    }

    /**
     * Grows the tappable area of view by 50 px on each side through its parent. The parent must be
     * a View and must exist, or the cast or post fails. A View holds one TouchDelegate, so this
     * replaces any delegate already on the parent.
     */
    public static void expandTouchArea(final View view) {
        final View parentView = (View) view.getParent();
        // Posting defers the work until after layout, when getHitRect returns real bounds instead
        // of zeros.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);

                // Example: a hit rect of (100,200,140,240) becomes (50,150,190,290). It is not
                // clipped to the parent's bounds.
                rect.top -= 50;
                rect.bottom += 50;
                rect.left -= 50;
                rect.right += 50;
                parentView.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /**
     * A single guest-confirmation dialog shared by all callers. It is created lazily and set back
     * to null when it is dismissed.
     */
    public static BaseDialogCancelable guestDialog;
    /**
     * Set to "continue" or "back" by the dialog buttons. It is still null at dismiss when neither
     * button was pressed, and it is reset after each dismiss.
     */
    private static String dialogResult;

    /**
     * Guest login entry point. The activity must be a LoginActivity, because both paths cast it.
     * Parameters are reordered for loginByUserType as (userType, 1, phone, code).
     */
    public static void checkVisitorLogin(final Activity activity, final String code, final String userType, final String phone) {
        // Success and failure both put the response into the same view-model cache, so observers
        // must tell the outcomes apart from the response contents.
        final ICallback mCallBack = new ICallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(UserInfoResponse data) {
                handleFailure(data);
            }

            public void handleSuccess(UserInfoResponse data) {
                // The callback can arrive after the activity has finished. This check skips the
                // view-model write in that case.
                if (activity != null && !activity.isFinishing()) {
                    ViewModelProviders.of((LoginActivity) activity).get(AccountViewModel.class).getUserInfoCache().setValue(data);
                }
            }

            public void handleFailure(UserInfoResponse data) {
                if (activity != null && !activity.isFinishing()) {
                    ViewModelProviders.of((LoginActivity) activity).get(AccountViewModel.class).getUserInfoCache().setValue(data);
                }
            }
        };
        // optBoolean defaults to true, so the confirmation dialog is shown unless the config
        // explicitly sets the key to false.
        if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().rawConfig.optBoolean("enable_visitor_login_alert", true)) {
            showGuestLoginAlert(activity, new com.bytedance.ttgame.module.account.link.ICallback<Boolean>() {
                @Override
                public void onResponse(Boolean shouldContinue) {
                    startVerification(activity, userType, phone, code, mCallBack,shouldContinue);
                }
            });
        } else {
            LoginFacade.INSTANCE.loginByUserType(activity, userType, 1, phone, code, mCallBack);
        }
    }

    /**
     * Logs in only after the user chooses continue. On false nothing happens: mCallBack is never
     * called and the cache stays unchanged.
     */
    private static void startVerification(Activity activity, String userType, String phone, String code, ICallback mCallBack, Boolean shouldContinue) {
        if (shouldContinue) {
            LoginFacade.INSTANCE.loginByUserType(activity, userType, 1, phone, code, mCallBack);
        }
    }

    /**
     * Returns early for a dead activity, so callBack never fires in that case. Creation is
     * double-checked under a class lock, and a live dialog is reused instead of being rebuilt.
     * startTime measures both the time to the user's choice and the show-event duration.
     */
    private static void showGuestLoginAlert(Activity activity, final com.bytedance.ttgame.module.account.link.ICallback<Boolean> callBack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        if (guestDialog == null || guestDialog.isDestroyed()) {
            synchronized (BaseDialogCancelable.class) {
                if (guestDialog == null || guestDialog.isDestroyed()) {
                    guestDialog = new BaseDialogCancelable(activity);
                }
            }
        }
        //弹框的回调
        guestDialog.setOnDismissListener(dialog -> {
            // Reaching dismiss without a button result is reported as a system back. Both fields
            // are then cleared, so the next call builds a new dialog with a fresh result.
            if (TextUtils.isEmpty(dialogResult)) {
                AccountEventReporter.reportLoginShowClose("android_system_back","guest_verification");
            } else {
                AccountEventReporter.reportLoginShowClose(dialogResult,"guest_verification");
            }
            dialogResult = null;
            guestDialog = null;
        });
        // The labels are message, continue and cancel. Each button records dialogResult before
        // reporting, so the dismiss listener reports the choice made.
        guestDialog.show(appContext.getResources().getString(R.string.gsdk_account_guest_login_alert),
                appContext.getResources().getString(R.string.gsdk_account_login_continue),
                appContext.getResources().getString(R.string.gsdk_account_login_cancel),
                () -> {
                    dialogResult = "continue";
                    // Reports 1 for continue and 0 for back, with the milliseconds elapsed since
                    // the alert was requested. Example: a choice 3200 ms after entry reports 3200.
                    AccountEventReporter.reportGuestContinue(1,System.currentTimeMillis() - startTime);
                    callBack.onResponse(true);
                }, () -> {
                    dialogResult = "back";
                    AccountEventReporter.reportGuestContinue(0,System.currentTimeMillis() - startTime);
                    callBack.onResponse(false);
                });
        // Logs the show event. Its duration runs from method entry to just after show was called,
        // not to the user's choice.
        AccountEventLogger.logLoginShowWithDurations(0, "guest_verification",null,null,System.currentTimeMillis() - startTime,0L,"");
    }

    /**
     * Asks whether the phone has a password, then opens the verification page with that answer.
     * Success and failure both navigate, using data.getHasSet() in either case. With no live
     * activity, nothing is requested and an error is only logged.
     */
    public static void checkPasswordHasSet(final Activity activity, String phone, long countryCode) {
        if (activity != null && !activity.isFinishing()) {
            LoginFacade.INSTANCE.loginFromHome(phone, countryCode, new ICallback<PasswordHasSetResponse>() {
                @Override
                public void onSuccess(PasswordHasSetResponse data) {
                    handleSuccess(data);
                }

                @Override
                public void onFailed(PasswordHasSetResponse data) {
                    handleFailure(data);
                }

                public void handleSuccess(PasswordHasSetResponse data) {
                    navigateToVerification(data.getHasSet());
                }

                public void handleFailure(PasswordHasSetResponse data) {
                    navigateToVerification(data.getHasSet());
                }

                // The bundle carries source "home", the phone and is_has_password for the
                // verification page. fromPage is set even when navigation is skipped.
                private void navigateToVerification(Boolean isHasPassword) {
                    fromPage = "message";
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "home");
                    bundle.putString("phone", phone);
                    bundle.putBoolean("is_has_password", isHasPassword);
                    // Checked again because the response arrives asynchronously, and the activity
                    // may have finished after the request started.
                    if (activity != null && !activity.isFinishing()) {
                        Activity inActivity = activity;
                        NavController navController = Navigation.findNavController(inActivity.findViewById(R.id.my_nav_host_fragment));
                        // The action is defined from the main destination. NavController rejects
                        // an action it cannot resolve from the current destination, so other
                        // destinations are only logged as an error.
                        if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.main) {
                            navController.navigate(R.id.action_login_main_to_verification, bundle);
                        } else if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                            ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                                    .setCurrentClass("LoginMainHelper")
                                    .setCurrentMethod("checkPassWordHasSet")
                                    .setCurrentLogic("skipToVerification, navController is null.").build());
                        }
                    } else if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                        ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                                .setCurrentClass("LoginMainHelper")
                                .setCurrentMethod("checkPassWordHasSet")
                                .setCurrentLogic("skipToVerification, activity is null or is finished.").build());
                    }
                }


            });
        } else {
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                        .setCurrentClass("LoginMainHelper")
                        .setCurrentMethod("checkPassWordHasSet")
                        .setCurrentLogic("activity is null or is finished.").build());
            }
        }
    }

    /**
     * Reports the login start, runs the visitor-login request, and calls callBack once with the
     * result. When isShowLoading is false, the login info is also reported and a loading dialog is
     * shown here. The start events are sent before the activity check, so they are sent even when
     * no request follows.
     */
    public static void startVisitorLogin(final Activity activity, boolean isShowLoading, final ICallback<UserInfoResponse> callBack, final long startTime, String from, final String phone, String info) {
        if (isShowLoading) {
            AccountEventLogger.reportLogin(0, from,false, startTime,0L);
        } else {
            AccountEventLogger.reportLoginInfo(info);
            AccountEventLogger.reportLogin(0, from,false, startTime,0L);
        }
        AccountEventLogger.reportVisitorLoginStart();
        if (activity != null && !activity.isFinishing()) {
            if (!isShowLoading) {
                LoadingDialogHelper.showLoadingDialog(activity);
            }
            // Start time for the duration that is reported only on success.
            final long start = System.currentTimeMillis();
            // The login way is set to the user-type-1 platform before the request, whatever the
            // outcome.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(1));
            AccountApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit().create(AccountApi.class);
            // Request body: login id and UI flag from the config service. It is also logged at
            // debug level.
            HashMap<String, Object> map = new HashMap<>();
            map.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            map.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                        .setCurrentClass("LoginMainHelper")
                        .setCurrentMethod("startVisitorLogin")
                        .setCurrentLogic(map.toString()).build());
            }
            Call<UserInfoResponse> call = api.visitorLoginCn(true, map);
            call.enqueue(new Callback<UserInfoResponse>() {
                @Override
                public void onResponse(Call<UserInfoResponse> call, SsResponse<UserInfoResponse> ssResponse) {
                    // A null or non-2xx HTTP response is turned into a network-error response, so
                    // handleResponseError always receives a non-null value on this path.
                    if (ssResponse == null || !ssResponse.isSuccessful()) {
                        handleResponseError(ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError().createUserInfoResponse());
                    } else {
                        UserInfoResponse userInfoResponse = ssResponse.body();
                        // Success needs both a body and its own success flag. The user is saved
                        // with loginWay 1, and auto-login is enabled, before onSuccess runs.
                        if (ssResponse.body() != null && ssResponse.body().isSuccess()) {
                            UserInfoData userInfo = userInfoResponse.data;
                            userInfo.loginWay = 1;
                            new AccountLoginRepository().saveUserInfo(userInfo);
                            AccountEventLogger.reportVisitorLoginSuccess();
                            AccountReportHelper.reportVisitorLoginBsdkStatus(userInfo.userId, System.currentTimeMillis() - start);
                            SpUtil.setSharedPreferences("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                            callBack.onSuccess(userInfoResponse);
                        } else {
                            // A missing body or a failed business status goes to error handling.
                            // The body may be null here.
                            handleResponseError(userInfoResponse);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                    // Transport failure: the error response also records the throwable and the
                    // request URL for the later failure report.
                    handleResponseError(ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError().createUserInfoResponse(t, call.request().getUrl()));
                }

                // The single failure path. It logs the response as JSON, turns it into a GSDKError
                // and reports the failure with the phone. It clears auto-login and then passes the
                // same response, possibly null, to callBack.onFailed.
                private void handleResponseError(UserInfoResponse response) {
                    if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                        ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                                .setCurrentClass("LoginMainHelper")
                                .setCurrentMethod("visitorLoginFail")
                                .setCurrentLogic("userInfoResponse: " + new Gson().toJson(response)).build());
                    }
                    GSDKError exception;
                    // A null response has nothing to convert, so a generic network error from the
                    // account error service is used instead.
                    if (response == null) {
                        exception = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getNetworkError().createGSDKError();
                    } else {
                        exception = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(response);
                    }
                    AccountEventLogger.reportLoginFail(exception,phone);
                    // The detailed report needs fields from the response itself, so it is sent
                    // only when there is one.
                    if (response != null) {
                        AccountEventLogger.reportLoginFail(exception, response.logId, response.throwable, response.requestUrl);
                    }
                    SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    callBack.onFailed(response);
                }
            });
        } else {
            // With no live activity no request is made and callBack is never invoked. Only an
            // error log records the skip.
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                        .setCurrentClass("LoginMainHelper")
                        .setCurrentMethod("startVisitorLogin")
                        .setCurrentLogic("skipToVerification, activity is null or is finished.").build());
            }
        }
    }
}
