/*
 * Sends verification codes and logs users in by phone number and code, and drives the loading
 * dialog, a resend countdown and the LoginActivity's AccountViewModel along the way. sendCode asks
 * LoginHelper to send a code and, on success, starts a 60-second countdown on the given TextView.
 * quickLogin checks its input, then calls LoginFacade and writes the response, whether success or
 * failure, into the view model's user info cache while the activity is alive. The countdown timer
 * is a static field, so all instances share one timer, and starting a new countdown cancels the
 * running one.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.CountDownTimer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.VerificationCodeInput;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * Helper for sending verification codes and logging in by code.
 * 登录工具类
 */
public class LoginCodeHelper {

    /**
     * Tag for every log entry this class writes.
     */
    private static final String TAG = "gsdk_account";

    private com.bytedance.sdk.account.api.AccountApi2 accountApi;
    private com.bytedance.sdk.account.mobile.thread.call.MobileCall<?> accountCall;
    /**
     * Shared by all instances: startCountDown cancels any running timer before replacing it, and
     * onFinish sets this back to null, so at most one countdown drives a view at a time.
     */
    public static CountDownTimer countDownTimer;
    private Activity activity;
    /**
     * When true, each countdown tick increments LoginActivity.pendingRequestCode, but only while
     * that value is not negative.
     */
    private boolean keepCounting = false;
    private String pendingText;

    /**
     * Result of sendCode: onSuccess2 receives the phone number the code was sent to, and onError
     * receives the failure reported by the send request.
     */
    public interface SendCodeCallback {
        void onSuccess2(String phone);

        void onError(GSDKError e);
    }

    public LoginCodeHelper(Activity activity) {
        this.activity = activity;

        accountApi = com.bytedance.sdk.account.impl.AccountApiFactory.getAccountApi();
    }

    public LoginCodeHelper(Activity activity, boolean keepCounting) {
        this.activity = activity;
        accountApi = com.bytedance.sdk.account.impl.AccountApiFactory.getAccountApi();
        this.keepCounting = keepCounting;
    }

    public void sendCode(String phoneNumber, final TextView view, int type, SendCodeCallback callback) {
       sendCode(phoneNumber, view, type, false, callback);
    }

    public void sendCode(String phoneNumber, final TextView view, int type, boolean isSilent, SendCodeCallback callback) {
        // With no live activity the method only logs and returns, so no dialog or countdown is
        // started against a finishing screen.
        if (this.activity == null || this.activity.isFinishing()) {
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class)
                        .e(TAG, new GLogPathData.Builder("login")
                                .setCurrentClass(this.getClass().getSimpleName())
                                .setCurrentMethod("sendCode")
                                .setCurrentLogic("activity is null or is finished.")
                                .build());
            }
            return;
        }
        // The loading dialog is shown only when the host is a LoginActivity, and both callbacks
        // check the same condition before dismissing it.
        if (this.activity instanceof LoginActivity) {
            LoadingDialogHelper.showLoadingDialog(this.activity);
        }

        LoginHelper.INSTANCE.sendCodeWithFlag(phoneNumber, type, isSilent, new ICallback() {
            @Override
            public void onFailed(Object o) {
                onSendCodeFailure((GSDKError) o);
            }

            @Override
            public void onSuccess(Object o) {
                // Both the success and failure paths receive a GSDKError from LoginHelper, and the
                // success path ignores its contents.
                onSendCodeSuccess((GSDKError) o);
            }

            //获取验证码
            public void onSendCodeSuccess(GSDKError error) {
                if (LoginCodeHelper.this.activity instanceof LoginActivity) {
                    LoadingDialogHelper.dismissLoadingDialog();
                }
                view.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_verification_send_code));
                // Runs 60000 ms with 1000 ms ticks; startCountDown makes the view unclickable,
                // which blocks sending again for one minute.
                startCountDown(60000L, 1000L, view);
                if (callback != null) {
                    callback.onSuccess2(phoneNumber);
                }
            }

            public void onSendCodeFailure(GSDKError error) {
                if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                    ModuleManager.INSTANCE.getService(IGLogService.class)
                            .e(TAG, new GLogPathData.Builder("login")
                                    .setCurrentClass(this.getClass().getSimpleName())
                                    .setCurrentMethod("sendCode")
                                    .setCurrentLogic("onFailed, excepetion: " + new Gson().toJson(error))
                                    .build());
                }

                if (LoginCodeHelper.this.activity instanceof LoginActivity) {
                    LoadingDialogHelper.dismissLoadingDialog();
                }
                GAccountToast.newBuilder(LoginCodeHelper.this.activity, error.getMessage());
                if (callback!= null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Makes the view unclickable, then replaces any running shared timer with a new one that
     * rewrites the view's text on every tick and restores the view when time runs out. A null view
     * returns at once.
     */
    public void startCountDown(long maxTime, long interval, TextView view) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
        // The timer holds the view only weakly, so a countdown that outlives its screen does not
        // keep the view alive, and every use checks for null.
        final WeakReference<TextView> viewRef = new WeakReference<>(view);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(maxTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are rounded, not cut off: with 59400 ms left, 59.4 rounds to 59, and
                // with 59600 ms left the text shows 60.
                String remaining = String.format(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().
                        getString(R.string.gsdk_account_retrieve_after_seconds), Math.round(millisUntilFinished / 1000.0));
                if (viewRef.get() != null) {
                    viewRef.get().setText(remaining);
                }

                // advance the pending counter on each tick when enabled
                if (keepCounting && LoginActivity.pendingRequestCode >= 0) {
                    LoginActivity.pendingRequestCode++;
                }
            }

            @Override
            public void onFinish() {
                if (viewRef.get() != null) {
                    viewRef.get().setClickable(true);
                    viewRef.get().setText(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().
                            getString(R.string.gsdk_account_sent_code_again));
                    viewRef.get().setTextColor(SkinManager.INSTANCE.getResourceManager().getColor("gsdk_base_theme_color"));
                    // The counter is reset only if the view is still alive when the countdown
                    // ends.
                    LoginActivity.pendingRequestCode = 0;
                }
                // Clearing the shared field lets the next startCountDown skip the cancel step.
                countDownTimer = null;
            }
        }.start();
    }

    /**
     * 手机号登录
     */
    public void quickLogin(String number, String code, final View button, long type) {
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d(TAG,
                    new GLogPathData.Builder("login")
                            .setCurrentClass(this.getClass().getSimpleName())
                            .setCurrentMethod("quickLogin")
                            .setCurrentLogic("start")
                            .build());
        }

        // An empty number returns before the loading dialog is shown, so there is nothing to
        // dismiss.
        if (TextUtils.isEmpty(number)) {
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class)
                        .e(TAG, new GLogPathData.Builder("login")
                                .setCurrentClass(this.getClass().getSimpleName())
                                .setCurrentMethod("quickLogin")
                                .setCurrentLogic("number is empty")
                                .build());
            }
            return;
        }

        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
            LoadingDialogHelper.showLoadingDialog(activity);
        }

        // A number such as "138a" fails isDigitsOnly. This check runs after the dialog may have
        // been shown, so it dismisses the dialog before returning.
        if (!TextUtils.isDigitsOnly(number) || TextUtils.isEmpty(code)) {
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class)
                        .e(TAG, new GLogPathData.Builder("login")
                                .setCurrentClass(this.getClass().getSimpleName())
                                .setCurrentMethod("quickLogin")
                                .setCurrentLogic("number & code are empty")
                                .build());
            }
            LoadingDialogHelper.dismissLoadingDialog();
            return;
        }

        if (button != null) {
            // The button stays disabled while the request runs, and only the failure path enables
            // it again.
            button.setEnabled(false);
        }
        // type is passed unchanged to LoginFacade, and both callbacks receive a UserInfoResponse.
        LoginFacade.INSTANCE.loginByVerificationCode(activity, number, code, type, new ICallback() {
            @Override
            public void onFailed(Object o) {
                onLoginFailure((UserInfoResponse) o);
            }

            @Override
            public void onSuccess(Object o) {
                onLoginSuccess((UserInfoResponse)o);
            }

            public void onLoginSuccess(UserInfoResponse data) {
                LoadingDialogHelper.dismissLoadingDialog();

                if (button != null) {
                    button.setEnabled(false);
                }
                // If the activity is gone, the response is dropped. Otherwise it goes into the
                // user info cache of the LoginActivity's AccountViewModel.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ViewModelProviders.of((LoginActivity) activity)
                        .get(AccountViewModel.class)
                        .getUserInfoCache()
                        .setValue(data);
            }

            public void onLoginFailure(UserInfoResponse data) {
                LoadingDialogHelper.dismissLoadingDialog();

                if (button != null) {
                    button.setEnabled(true);
                }
                // When the button is a VerificationCodeInput, its typed code is also cleared so
                // that a new one can be entered.
                if (button instanceof VerificationCodeInput) {
                    ((VerificationCodeInput) button).clearInput();
                }

                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Failure responses go into the same cache as successes, so observers of
                // getUserInfoCache see both outcomes.
                ViewModelProviders.of((LoginActivity) activity)
                        .get(AccountViewModel.class)
                        .getUserInfoCache()
                        .setValue(data);
            }
        });
    }
}
