/*
 * Shows the SMS code entry screen and runs quick login once every digit is filled, but only while
 * codeRequested is set. onCreate reads phone, is_has_password, source and isShark from the
 * arguments, sets codeRequested when a phone is present and registers a back handler.
 * onViewCreated wires the views, then startCodeCountdown reads LoginActivity.pendingRequestCode to
 * resume a countdown, show a resend prompt or send a new code. The static isShark flag decides
 * whether the back, close and show events and LoginMainHelper.fromPage use "risk_control" or
 * "message". onDestroyView clears codeRequested, and an edit or a get-code click sets it again.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.VerificationCodeInput;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;

import gsdk.impl.account.toutiao.AccountEventLogger;
import gsdk.impl.account.toutiao.AccountEventReporter;
import gsdk.impl.account.toutiao.AccountViewModel;
import gsdk.impl.account.toutiao.LoadingDialogHelper;
import gsdk.impl.account.toutiao.LoginCodeHelper;
import gsdk.impl.account.toutiao.LoginMainHelper;

/**
 * 验证码输入页面
 *
 */
public class VerifyFragment extends BaseFragment implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {

    private String logTag = "gsdk_account_verify_fragment";

    /**
     * Package-visible. startCodeCountdown and the send-code calls write the countdown or resend
     * text into it.
     */
    TextView getCodeView;

    TextView codeSentView;

    private VerificationCodeInput codeInput;

    ImageView backView;
    private ImageView closeView;

    String phone;

    private TextView passwordLoginView;

    /**
     * Created only by startCodeCountdown, and only when it gets past its early returns.
     */
    private LoginCodeHelper codeSender;

    /**
     * Set together on the first focus change of the code input. focusTime stays 0 if the input
     * never gets focus, and that 0 is then what quickLogin receives.
     */
    private boolean hasFocused;
    private long focusTime;

    private OnBackPressedCallback backCallback;

    /**
     * Gates both quick login on a filled code and the work in startCodeCountdown.
     */
    private boolean codeRequested = false;

    /**
     * Static, so it is shared by every instance and keeps the last value set in onCreate after
     * this fragment is gone. It defaults to false when the argument is missing.
     */
    public static boolean isShark = false;

    private boolean hasPassword;

    /**
     * Reported once with the first show event and then cleared to "".
     */
    private String source = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logging is skipped when the log service is not registered.
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account",
                new GLogPathData.Builder("login")
                    .setCurrentClass(this.getClass().getSimpleName())
                    .setCurrentMethod("onCreate")
                    .build());
        }


        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            // Decides whether the password login link is shown.
            hasPassword = getArguments().getBoolean("is_has_password");
            // A non-empty phone marks a code as already requested, so startCodeCountdown does its
            // work when the view is created.
            if (!TextUtils.isEmpty(phone)) {
                codeRequested = true;
            }
            // Overwritten only with a non-empty value, so a missing or empty argument leaves "".
            if(!TextUtils.isEmpty(getArguments().getString("source"))){
                source = getArguments().getString("source");
            }
            isShark=getArguments().getBoolean("isShark",false);
        }
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                LoginLogger.d(logTag, "handleOnBackPressed");
                if(getActivity()==null || getActivity().isFinishing() || !(getActivity() instanceof LoginActivity)) {
                    backCallback.setEnabled(false);
                    return;
                }
                if (!((LoginActivity) getActivity()).handleBackPress()) {
                    // Sets the page tag and reports the system-back close before navigating up.
                    if (isShark) {
                        LoginMainHelper.fromPage = "risk_control";
                        AccountEventReporter.reportLoginShowClose("android_system_back", "risk_control");
                    } else {
                        LoginMainHelper.fromPage = "message";
                        AccountEventReporter.reportLoginShowClose("android_system_back", "message");

                    }
                    // Navigation errors are logged instead of crashing the back press.
                    try {
                        Navigation
                                .findNavController(getActivity().findViewById(R.id.my_nav_host_fragment))
                                .navigateUp();
                    }catch (Exception e){
                        LoginLogger.e(logTag, e);
                    }

                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_verification_code_login, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        codeSentView = view.findViewById(R.id.tv_code_has_been_sent_to);
        // The phone is formatted into the "code has been sent to" text as it is, and can be null.
        codeSentView.setText(getString(R.string.gsdk_account_verification_code_has_been_sent_to, phone));
        //发送验证码按钮
        getCodeView = view.findViewById(R.id.tv_get_code);
        getCodeView.setOnClickListener(this);
        backView = view.findViewById(R.id.img_back);
        backView.setOnClickListener(this);

        closeView = view.findViewById(R.id.img_close);
        closeView.setOnClickListener(this);
        closeView.setVisibility(LoginPanelManager.isCanBeClosed() ? View.VISIBLE : View.INVISIBLE);

        //验证码输入框
        codeInput = view.findViewById(R.id.msg_code_view);
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCodeCompleteListener() {
            @Override
            public void onCodeFilled(String code) {
                // A new helper is created for each filled code. Nothing happens if codeRequested
                // was cleared and no edit has set it again.
                if (codeRequested) {
                    LoginCodeHelper helper = new LoginCodeHelper(getActivity());
                    helper.quickLogin(phone, code, codeInput, focusTime);
                }
            }

            @Override
            public void onCodeChanged() {
                // Any edit sets codeRequested again and closes a loading dialog left open by an
                // earlier attempt.
                codeRequested = true;
                LoadingDialogHelper.dismissLoadingDialog();
            }
        });
        codeInput.setOnFocusChangeListener((v, hasFocus) -> onCodeInputFocusChanged(v, hasFocus));
        //密码登陆
        passwordLoginView = view.findViewById(R.id.tv_password_login);
        passwordLoginView.setOnClickListener(this);
        if (hasPassword) {
            passwordLoginView.setVisibility(View.VISIBLE);
        } else {
            passwordLoginView.setVisibility(View.GONE);
        }

        // Must run after getCodeView is assigned, since every branch writes to that view.
        startCodeCountdown();


        //事件上报
        if (isShark) {
            AccountEventLogger.logLoginShowWithFastLogin(0, "risk_control",source);
        } else {
            AccountEventLogger.logLoginShowWithFastLogin(0, "message",source);
        }
        // Clearing source means that if the view is recreated from the back stack, the show event
        // is reported with an empty source.
        source = "";


    }

    private void onCodeInputFocusChanged(View v, boolean hasFocus){
        // One-shot: the first focus change records the time and reports that code input started.
        // hasFocus is not checked, and later changes return at once.
        if (hasFocused) {
            return;
        }
        hasFocused = true;
        focusTime = System.currentTimeMillis();

        AccountEventLogger.reportInputVerificationCodeStart();
    }

    private void startCodeCountdown(){
        // Returns at once when no phone was given in onCreate, or after onDestroyView cleared the
        // flag and no edit has set it again.
        if(!codeRequested){
            return;
        }
        if (getActivity()==null || getActivity().isFinishing()) {
            return;
        }
        // A positive value resumes a countdown of 60000 - n*1000 ms that ticks every 1000 ms; for
        // example, n = 15 gives 45000 ms. Zero shows the resend text in the theme colour. A
        // negative value sends a fresh code.
        int requestCode = LoginActivity.pendingRequestCode;
        codeSender = new LoginCodeHelper(getActivity(),true);
        if (requestCode > 0) {
            codeSender.startCountDown(60000 - requestCode * 1000, 1000L, getCodeView);
        } else if (requestCode == 0) {
            getCodeView.setText(getString(R.string.gsdk_account_sent_code_again));
            getCodeView.setTextColor(SkinManager.INSTANCE.getResourceManager().getColor("gsdk_base_theme_color"));
        }  else {
            //状态变化时清空标识
            LoginActivity.pendingRequestCode = 0;
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            codeSender.sendCode(phone, getCodeView, 24, true,null);
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.tv_get_code) {
            // Setting the flag here lets a later filled code trigger quick login even after
            // onDestroyView cleared it.
            codeRequested = true;
            LoginCodeHelper helper = new LoginCodeHelper(getActivity(),true);
            helper.sendCode(phone, getCodeView, 24, false,null);

        } else if (id == R.id.img_back) {
            // Pops back to the main destination and keeps it, removing this screen and any screen
            // above main. Failures are logged.
            if(getActivity()!=null && !getActivity().isFinishing()) {
                try {
                    if (isShark) {
                        LoginMainHelper.fromPage="risk_control";
                    } else {
                        LoginMainHelper.fromPage="message";
                    }
                    //返回登录主页
                    Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment))
                        .popBackStack(R.id.main, false);
                }catch (Exception e){
                    LoginLogger.e(logTag, e);
                }
            }
            // The back event is reported whether or not navigation happened.
            if (isShark) {
                AccountEventReporter.reportLoginShowClose("back","risk_control");
            } else {
                AccountEventReporter.reportLoginShowClose("back","message");
            }

        } else if (id == R.id.img_close) {
            // Posts the close-error response to the activity-scoped view model only while an
            // activity is attached, but the quit event is reported either way.
            if(getActivity()!=null) {
                UserInfoResponse response = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getCloseError().createUserInfoResponse();
                ViewModelProviders
                    .of(getActivity())
                    .get(AccountViewModel.class)
                    .getUserInfoCache()
                    .setValue(response);
            }
            if (isShark) {
                AccountEventReporter.reportLoginShowClose("quit","risk_control");
            } else {
                AccountEventReporter.reportLoginShowClose("quit","message");
            }

        } else if (id == R.id.tv_password_login) {
            // The arguments tell the password screen it was opened from this screen and pass the
            // same phone.
            Bundle arg = new Bundle();
            arg.putString("source", "message");
            arg.putString("phone", phone);
            // If the activity is gone, the error is logged and nothing is opened.
            if(getActivity()==null || getActivity().isFinishing()) {
                if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                    ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account",
                            new GLogPathData.Builder("login")
                                    .setCurrentClass(this.getClass().getSimpleName())
                                    .setCurrentMethod("onClick")
                                    .setCurrentLogic("tv_password_login, activity is null or is finished.")
                                    .build());
                }
                return;
            }

            NavController navController = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
            if (navController != null) {
                NavDestination navDestination = navController.getCurrentDestination();
                // Navigates only while this screen is the current destination, so a repeated tap
                // after navigation is ignored.
                if (navDestination != null && navDestination.getId() == R.id.verification) {
                    navController.navigate(R.id.verification_to_login_with_pwd_not_back, arg);
                }
            } else {
                if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                    ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account",
                            new GLogPathData.Builder("login")
                                    .setCurrentClass(this.getClass().getSimpleName())
                                    .setCurrentMethod("onClick")
                                    .setCurrentLogic("tv_password_login, navController = null")
                                    .build());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // onCreate does not run again when the view is recreated from the back stack, so after
        // this the new view does no countdown work. Quick login also waits until an edit or a
        // get-code click sets the flag.
        codeRequested = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }


    @Override
    public int getRootResId() {
        // The nav host id used everywhere this screen looks up its NavController.
        return R.id.my_nav_host_fragment;
    }


}
