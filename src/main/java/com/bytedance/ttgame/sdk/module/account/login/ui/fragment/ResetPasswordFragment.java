/*
 * Drives the forgot-password step where the user enters an SMS code and a new password for the
 * phone number passed in the arguments. onCreate reads the arguments and registers a system-back
 * callback. onViewCreated wires the views, the text watchers and the focus listeners, then logs
 * the show event. Submitting calls LoginFacade.loginForPasswordReset. Whether the reset succeeds
 * or fails, the resulting UserInfoResponse is written to the activity-scoped AccountViewModel
 * user-info cache, and the close button writes a close-error response to that same cache. The
 * submit button is enabled only while both fields hold non-blank text after trimming.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bytedance.sdk.account.api.AccountApi2;
import com.bytedance.sdk.account.impl.AccountApiFactory;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.CustomEditText;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;

import gsdk.impl.account.toutiao.AccountLoginRepository;
import gsdk.impl.account.toutiao.LoginMainHelper;
import gsdk.impl.account.toutiao.LoginCodeHelper;
import gsdk.impl.account.toutiao.AccountViewModel;
import gsdk.impl.account.toutiao.AccountViewModelFactory;
import gsdk.impl.account.toutiao.LoadingDialogHelper;
import gsdk.impl.account.toutiao.AccountEventLogger;
import gsdk.impl.account.toutiao.AccountEventReporter;
import gsdk.impl.account.toutiao.LoginFacade;

/**
 * 忘记密码：输入验证码和新密码的页面
 */
public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag passed to LoginLogger for this screen's back-press logging and navigation errors.
     */
    private String logTag = "gsdk_account_reset_password_fragment";

    private ImageView imgBack;
    private ImageView imgClose;
    private TextView tvTip;
    private CustomEditText codeEditText;
    private EditText codeInput;
    private TextView sendCodeView;
    private ImageView clearCodeView;

    private CustomEditText pwdEditText;
    private EditText pwdInput;
    private ImageView clearPwdView;
    private ImageView pwdToggleView;

    private Button loginButton;

    /**
     * Taken from the "phone" argument and left null when there are no arguments. It fills the tip
     * text and is the number used both for sending the code and for the reset request.
     */
    private String phone;

    private AccountApi2 accountApi;
    private UserInfoData userInfo;

    private ViewModelProvider.Factory viewModelFactory;
    private OnBackPressedCallback backPressedCallback;
    private long requestStartMillis;
    private long timestampMillis;
    /**
     * Starts as "" and is replaced only by a non-empty "source" argument. onViewCreated resets it
     * to "" after logging the show event, so a later view re-creation logs an empty source.
     */
    private String source = "";
    /**
     * Set to the wall-clock time when a submit with both fields filled is sent.
     */
    long clickTimeMillis;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            if (!TextUtils.isEmpty(getArguments().getString("source"))) {
                source = getArguments().getString("source");
            }
        }
        viewModelFactory = new AccountViewModelFactory(new AccountLoginRepository());
        // Enabled from the start, so it takes system back presses away from default handling while
        // this fragment is active.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LoginLogger.d(logTag,"handleOnBackPressed");
                // If the host is gone, finishing or not a LoginActivity, the callback disables
                // itself and returns. That press then does nothing here, and later presses reach
                // the next callback or the default behaviour.
                if(getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof LoginActivity)){
                    backPressedCallback.setEnabled(false);
                    return;
                }
                LoginActivity loginActivity = (LoginActivity) getActivity();
                // LoginActivity gets first say. Only when handleBackPress returns false does this
                // screen report an "android_system_back" close and pop its own navigation stack.
                boolean isLoginFlutter2Native = loginActivity.handleBackPress();
                if(!isLoginFlutter2Native) {
                    AccountEventReporter.reportLoginShowClose("android_system_back","set_password");
                    // Navigation.findNavController throws when no NavController is attached to the
                    // view. The exception is logged here rather than crashing the back press.
                    try {
                        NavController controller = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
                        controller.navigateUp();
                    } catch (Exception e) {
                        LoginLogger.e(logTag,e);
                    }
                }
            }
        };
        // Passing this fragment as the lifecycle owner makes the dispatcher add and remove the
        // callback as the fragment starts and is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgBack = view.findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the close icon's space, so the header layout does not
        // shift when closing is disallowed.
        imgClose.setVisibility(LoginPanelManager.isCanBeClosed() ? View.VISIBLE : View.INVISIBLE);
        tvTip = view.findViewById(R.id.tv_tip);

        // Fills the format placeholder in the string resource with the phone number from the
        // arguments.
        String tip = String.format(getString(R.string. gsdk_account_verification_code_will_be_sent_to_short), phone);

        tvTip.setText(tip);

        codeEditText = view.findViewById(R.id.et_enter_code);
        codeInput = codeEditText.getEtInput();

        sendCodeView = codeEditText.getSendCodeView();
        sendCodeView.setVisibility(View.VISIBLE);
        LoginMainHelper.expandTouchArea(sendCodeView);
        // Each tap builds a fresh LoginCodeHelper and sends a code to the same phone number,
        // handing it the send view.
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LoginCodeHelper(getActivity()).sendCode(phone, sendCodeView, 6, null);
            }
        });
        // The clear icons' visibility is managed by setupFocusListeners below.
        clearCodeView = codeEditText.getClearView();

        pwdEditText = view.findViewById(R.id.et_enter_pwd);
        pwdInput = pwdEditText.getEtInput();

        clearPwdView = pwdEditText.getClearView();

        pwdToggleView = pwdEditText.getPwdView();
        pwdToggleView.setVisibility(View.VISIBLE);

        LoginMainHelper.expandTouchArea(pwdToggleView);

        loginButton = view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        accountApi = AccountApiFactory.getAccountApi();

        // Both setup calls dereference the input and clear views looked up above, so they must run
        // after those findViewById calls.
        setupTextWatchers();
        setupFocusListeners();
        // Marks the activation source as "set_password" before the show event is logged with the
        // current source.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setSourceToActivation("set_password");
        AccountEventLogger.logLoginShowWithFastLogin(0, "set_password",source);
        source="";

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.img_back) {
            // The on-screen back arrow pops the stack directly and reports "back". System back
            // goes through LoginActivity first and reports "android_system_back" instead.
            NavController controller = Navigation.findNavController(view);
            controller.navigateUp();
            AccountEventReporter.reportLoginShowClose("back","set_password");
        } else if (id == R.id.img_close) {
            // Closing builds a close-error response from the error-handle service and posts it to
            // the same cache the reset results use. The "quit" report below runs even when there
            // is no activity.
            UserInfoResponse response;
            if (getActivity() != null) {
                response = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getCloseError().createUserInfoResponse();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    AccountViewModel accountViewModel = ViewModelProviders.of(getActivity()).get(AccountViewModel.class);
                    accountViewModel.getUserInfoCache().setValue(response);
                }
            }
            AccountEventReporter.reportLoginShowClose("quit","set_password");
        } else if (id == R.id.btn_login) {
            // Both values are trimmed, so spaces alone count as empty. In that case the click does
            // nothing and shows no message.
            String code = codeInput.getText().toString().trim();
            String pwd = pwdInput.getText().toString().trim();
            if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd)){
                clickTimeMillis = System.currentTimeMillis();
                // The loading dialog shown here is dismissed in both handleSuccess and
                // handleFailure.
                LoadingDialogHelper.showLoadingDialog(getActivity());
                // Both callbacks cast the Object argument to UserInfoResponse, so any other type
                // would throw a ClassCastException.
                LoginFacade.INSTANCE.loginForPasswordReset(getActivity(), phone, code, pwd, new ICallback() {
                    @Override
                    public void onSuccess(Object userInfoResponse) {
                        handleSuccess((UserInfoResponse) userInfoResponse);
                    }

                    @Override
                    public void onFailed(Object userInfoResponse) {
                        handleFailure((UserInfoResponse) userInfoResponse);
                    }

                    /**
                     * 处理成功逻辑
                     * @param userInfoResponse
                     */
                    private void handleSuccess(UserInfoResponse userInfoResponse) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        // The result may arrive after the fragment lost its activity or the
                        // activity began finishing. The cache is written only while the activity
                        // is alive, which ViewModelProviders.of needs.
                        if(getActivity() != null && !getActivity().isFinishing()) {
                            AccountViewModel accountViewModel = ViewModelProviders.of(getActivity()).get(AccountViewModel.class);
                            accountViewModel.getUserInfoCache().setValue(userInfoResponse);
                        }
                    }

                    /**
                     * 处理失败逻辑
                     * @param userInfoResponse
                     */
                    private void handleFailure(UserInfoResponse userInfoResponse) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if(getActivity() != null && !getActivity().isFinishing()) {
                            AccountViewModel accountViewModel = ViewModelProviders.of(getActivity()).get(AccountViewModel.class);
                            accountViewModel.getUserInfoCache().setValue(userInfoResponse);
                        }
                    }
                });
            }
        } else if (id == R.id.img_clear_code) {
            codeInput.setText("");
        } else if (id == R.id.img_clear_pwd) {
            pwdInput.setText("");
        }
    }

    /**
     * 为登录按钮设置编辑框内容监听，来对登录按钮做出应对调整
     */
    private void setupTextWatchers() {
        // Each watcher checks its own text together with the other field, so editing either field
        // re-evaluates the button. For example, code "123456" with password "   " trims the
        // password to empty and disables the button.
        codeEditText.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(pwdInput.getText().toString().trim())) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        pwdEditText.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * 给输入框获取焦点、失去焦点设置监听，使得增加一键清空功能
     */
    private void setupFocusListeners() {
        // The clear icon shows only when the field gains focus while holding non-blank text, and
        // becomes GONE on blur. It is evaluated on focus changes only, not as the text changes.
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus && !TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    clearCodeView.setVisibility(View.VISIBLE);
                } else {
                    clearCodeView.setVisibility(View.GONE);
                }
            }
        });

        pwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus && !TextUtils.isEmpty(pwdInput.getText().toString().trim())) {
                    clearPwdView.setVisibility(View.VISIBLE);
                } else {
                    clearPwdView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Reports the nav-host fragment id, the same container the back callback looks up its
     * NavController from.
     */
    @Override
    public int getRootResId() {
        return R.id.my_nav_host_fragment;
    }

}
