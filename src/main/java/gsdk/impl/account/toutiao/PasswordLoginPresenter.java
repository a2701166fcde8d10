/*
 * Logs a password login attempt, sends phone and password to LoginFacade, and feeds the response
 * into the LoginActivity's AccountViewModel cache on both success and failure. The phone and
 * activity are fixed at construction, while the password, captcha id and a view to lock come with
 * each call. The view is made unclickable before the request and clickable again in either
 * callback. A failure whose converted extra error code is 1039 then moves the navigation graph
 * from the password screen to the SMS screen, carrying the phone number in a Bundle.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 处理账号密码登陆逻辑
 */
public class PasswordLoginPresenter {
    private com.bytedance.sdk.account.api.i accountApi;
    /**
     * Phone number used for the login request and handed to the SMS screen; an empty value stops
     * loginWithPassword before any request.
     */
    private String phone;
    private com.bytedance.sdk.account.mobile.thread.call.j loginCall;
    /**
     * Must be a LoginActivity, since both login callbacks cast it to one to reach its ViewModel.
     */
    private Activity activity;
    private String pendingError;
    public static ChangeQuickRedirect patchRedirect;

    public PasswordLoginPresenter(String phone, Activity activity) {
        this.phone = phone;
        this.activity = activity;
        accountApi = com.bytedance.sdk.account.impl.d.a();
    }

    /**
     * 使用手机号与密码登录，请求期间 clickView 不可点击
     */
    public void loginWithPassword(final String password, final long captchaId, final View clickView) {
        if (PatchProxy.proxy(new Object[]{password, new Long(captchaId), clickView}, this, patchRedirect, false,
                "ad13164e32ba8e0a6595b2126f7d3d27") != null) {
            return;
        }
        // Logging is guarded by a service lookup, and any exception from the debug log is caught
        // and reported as an error log, so the login still proceeds.
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            try {
                ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("passwordLogin").build());
            } catch (Exception e) {
                e.printStackTrace();
                if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                    ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("passwordLogin").setCurrentLogic("excepetion: " + e).build());
                }
            }
        }
        if (!TextUtils.isEmpty(phone)) {
            // An empty password returns silently: no log, no request, and clickView keeps its
            // state.
            if (!TextUtils.isEmpty(password)) {
                if (clickView != null) {
                    // Locking the view stops a second tap from sending a parallel request; each
                    // callback below unlocks it.
                    clickView.setClickable(false);
                }
                LoginFacade.INSTANCE.loginByPassword(activity, phone, password, captchaId, new ICallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onFailed(Object userInfoResponse) {
                        if (PatchProxy.proxy(new Object[]{userInfoResponse}, this, patchRedirect, false,
                                "b9a2c7d4c77e0960905e2a16752990a8") != null) {
                            return;
                        }
                        onLoginFailed((UserInfoResponse) userInfoResponse);
                    }

                    @Override
                    public void onSuccess(Object userInfoResponse) {
                        if (PatchProxy.proxy(new Object[]{userInfoResponse}, this, patchRedirect, false,
                                "021882a1e1af4b2764430a35f1700ce2") != null) {
                            return;
                        }
                        onLoginSuccess((UserInfoResponse) userInfoResponse);
                    }

                    public void onLoginSuccess(UserInfoResponse userInfoResponse) {
                        if (PatchProxy.proxy(new Object[]{userInfoResponse}, this, patchRedirect, false,
                                "52644ffeaf169404f8bff9b2c66f49b9") != null) {
                            return;
                        }
                        if (clickView != null) {
                            clickView.setClickable(true);
                        }
                        // The cache is written only while the activity is alive; otherwise the
                        // response is dropped, though the view is still unlocked first.
                        if (activity != null && !activity.isFinishing()) {
                            ViewModelProviders.of((LoginActivity) activity).get(AccountViewModel.class).getUserInfoCache().setValue(userInfoResponse);
                        }
                    }

                    public void onLoginFailed(UserInfoResponse userInfoResponse) {
                        if (PatchProxy.proxy(new Object[]{userInfoResponse}, this, patchRedirect, false,
                                "daad2015ec4c7e7dadd26d90953045ec") != null) {
                            return;
                        }
                        if (clickView != null) {
                            clickView.setClickable(true);
                        }
                        if (activity != null && !activity.isFinishing()) {
                            // Failures go into the same cache as successes, so observers of
                            // getUserInfoCache must tell them apart from the response itself.
                            ViewModelProviders.of((LoginActivity) activity).get(AccountViewModel.class).getUserInfoCache().setValue(userInfoResponse);
                        }
                        // Only the extra error code of the converted error decides the redirect;
                        // any other code leaves the user on the password screen.
                        if (ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfoResponse).getExtraErrorCode() == 1039) {
                            // 该错误码需改用短信验证码登录
                            navigateToSmsLogin();
                        }
                    }
                });
            }
        } else {
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("passwordLogin").setCurrentLogic("number is empty").build());
            }
        }
    }

    /**
     * Called only from onLoginFailed, on extra error code 1039.
     */
    private void navigateToSmsLogin() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "63a8626d5085daecb52f5bac904066a0") != null) {
            return;
        }
        // The Bundle gives the SMS screen the phone number, source "password" and isShark true.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        String source = "password";

        bundle.putString("source", source);

        bundle.putBoolean("isShark", true);

        // With no live activity there is nothing to navigate in, so the case is only logged as an
        // error.
        if (activity == null || activity.isFinishing()) {
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("loginBySmsCode").setCurrentLogic("activity is null or is finished").build());
            }
        } else {
            NavController navController = Navigation.findNavController(activity.findViewById(R.id.my_nav_host_fragment));
            if (navController != null) {
                NavDestination currentDestination = navController.getCurrentDestination();
                // The action runs only from login_with_pwd, so a late 1039 response that arrives
                // after the user has left that screen changes nothing.
                if (currentDestination != null && currentDestination.getId() == R.id.login_with_pwd) {
                    navController.navigate(R.id.login_with_pwd_to_sms, bundle);
                }
            } else {
                if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                    ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("loginBySmsCode").setCurrentLogic("navController = null").build());
                }
            }
        }
    }
}
