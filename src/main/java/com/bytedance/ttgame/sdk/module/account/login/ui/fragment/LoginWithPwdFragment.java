/*
 * Lets a user enter a password for a phone number taken from the fragment arguments and start a
 * password login, with routes back, to SMS login, to password reset and to closing the panel.
 * onCreate reads the arguments and registers a back callback, onViewCreated binds the views and
 * logs the panel show, and onClick dispatches each button by view id. Typing enables the login
 * button, the first password focus callback records the time later handed to
 * PasswordLoginPresenter, and focus changes show or hide the clear button. The source field
 * carries the reason for a show into one show event and is then reset.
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
import com.bytedance.ttgame.sdk.module.account.login.ui.view.CustomEditText;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.account.toutiao.AccountEventLogger;
import gsdk.impl.account.toutiao.AccountEventReporter;
import gsdk.impl.account.toutiao.AccountViewModel;
import gsdk.impl.account.toutiao.LoginMainHelper;
import gsdk.impl.account.toutiao.PasswordLoginPresenter;

public class LoginWithPwdFragment extends BaseFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button loginButton;
    private ImageView backButton;
    private TextView mobileTipView;
    private String phoneNumber;
    private CustomEditText passwordInput;
    private EditText passwordEditText;
    private ImageView pwdVisibilityView;
    private ImageView closeButton;
    private TextView smsLoginButton;
    private TextView findPasswordButton;
    private ImageView clearButton;
    /**
     * Enabled from creation; it turns itself off when the host is not a live LoginActivity, so
     * later back presses reach other handlers.
     */
    private OnBackPressedCallback backPressedCallback;

    
    /**
     * Set on the first password focus callback so the start event and focusTimeMillis are recorded
     * once per instance; focusTimeMillis stays 0 until then and is sent with the login.
     */
    private boolean hasReportedFocus;
    private long focusTimeMillis;
    private String logTag = "gsdk_account_login_with_pwd_fragment";
    /**
     * Reason for the current show: starts empty, may be filled from the source argument, is set to
     * set_password before opening password reset, and is cleared right after each show event.
     */
    private String source = "";

    public LoginWithPwdFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8a2c838c8265a1d13aacd039754798ad") == null) {
            super.onCreate(savedInstanceState);
            IGLogService iGLogService = ModuleManager.INSTANCE.getService(IGLogService.class);
            if (iGLogService != null) {
                iGLogService.d("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("onCreate").build());
            }
            if (getArguments() != null) {
                // The phone argument may be absent, leaving phoneNumber null; the login click then
                // refuses to proceed.
                this.phoneNumber = getArguments().getString("phone");
                // An empty or missing source argument keeps the empty default rather than storing
                // null.
                if (!TextUtils.isEmpty(getArguments().getString("source"))) {
                    this.source = getArguments().getString("source");
                }
            }
            this.backPressedCallback = new OnBackPressedCallback(true) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // androidx.activity.OnBackPressedCallback
                public void handleOnBackPressed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c3db301870a884d6d4d32e6be2999428") == null) {
                        LoginLogger.d(LoginWithPwdFragment.this.logTag, "handleOnBackPressed");
                        // LoginActivity gets the first say; only when handleBackPress returns
                        // false does this fragment report the close and navigate up.
                        if (LoginWithPwdFragment.this.getActivity() != null && !LoginWithPwdFragment.this.getActivity().isFinishing() && (LoginWithPwdFragment.this.getActivity() instanceof LoginActivity)) {
                            if (!((LoginActivity) LoginWithPwdFragment.this.getActivity()).handleBackPress()) {
                                AccountEventReporter.reportLoginShowClose("android_system_back", "password");
                                try {
                                    // Navigation failures, such as no nav controller on that view,
                                    // are logged and swallowed.
                                    Navigation.findNavController(LoginWithPwdFragment.this.getActivity().findViewById(R.id.my_nav_host_fragment)).navigateUp();
                                } catch (Exception e) {
                                    LoginLogger.e(LoginWithPwdFragment.this.logTag, e);
                                }
                            }
                        } else {
                            // This press is consumed with no action; turning the callback off lets
                            // later presses reach other callbacks or the activity default.
                            LoginWithPwdFragment.this.backPressedCallback.setEnabled(false);
                        }
                    }
                }
            };
            // Registered with this fragment as lifecycle owner, so the dispatcher drops the
            // callback once the fragment is destroyed.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "ac56b9e5c6d400ef7978a8b073e7dd3e");
        if (result != null) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_enter_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "911546697adfd2a46e971a8490c0d8a9") == null) {
            super.onViewCreated(view, savedInstanceState);
            this.backButton = (ImageView) view.findViewById(R.id.img_back);
            this.backButton.setOnClickListener(this);
            this.mobileTipView = (TextView) view.findViewById(R.id.tv_mobile);
            this.mobileTipView.setText(String.format(getString(R.string.gsdk_account_please_enter_login_password_tip_short), this.phoneNumber));
            this.passwordInput = (CustomEditText) view.findViewById(R.id.et_enter_pwd);
            this.passwordEditText = this.passwordInput.getEtInput();
            this.loginButton = (Button) view.findViewById(R.id.btn_login);
            this.loginButton.setOnClickListener(this);
            this.smsLoginButton = (TextView) view.findViewById(R.id.tv_login_by_sms);
            this.smsLoginButton.setOnClickListener(this);
            // Until the first text change, the login button keeps the enabled state its layout
            // gives it.
            setupPasswordWatcher(this.passwordInput);
            this.pwdVisibilityView = this.passwordInput.getPwdView();
            LoginMainHelper.expandTouchArea(this.pwdVisibilityView);
            this.pwdVisibilityView.setVisibility(0);
            this.closeButton = (ImageView) view.findViewById(R.id.img_close);
            this.closeButton.setOnClickListener(this);
            // Decided by LoginPanelManager.isCanBeClosed() only when the view is bound; a later
            // change of that value does not update it here.
            this.closeButton.setVisibility(LoginPanelManager.isCanBeClosed() ? 0 : 4);
            this.clearButton = this.passwordInput.getClearView();
            this.findPasswordButton = (TextView) view.findViewById(R.id.tv_find_back_password);
            this.findPasswordButton.setOnClickListener(this);
            setupClearButton();
            // Logs the show with the current source and then clears it; if onViewCreated runs
            // again after the reset screen, that show is logged once with set_password.
            AccountEventLogger.logLoginShowWithFastLogin(0, "password", this.source);
            this.source = "";
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "2cf9371d02b613182b65b4480814d736") == null) {
            int id = view.getId();
            if (id == R.id.img_back) {
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    try {
                        // Pops back to the main destination and keeps main itself on the stack,
                        // since inclusive is false.
                        Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment)).popBackStack(R.id.main, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reported even when the activity is finishing or the navigation failed.
                AccountEventReporter.reportLoginShowClose("back", "password");
            } else if (id == R.id.btn_login) {
                String password = this.passwordEditText.getText().toString();
                // Both the untrimmed password and the phone number must be non-empty; otherwise
                // the click is only written to the log service, when present.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(this.phoneNumber)) {
                    IGLogService iGLogService = ModuleManager.INSTANCE.getService(IGLogService.class);
                    if (iGLogService != null) {
                        iGLogService.e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("onClick").setCurrentLogic("btn_login, password or number is empty.").build());
                    }
                    return;
                }
                // A new presenter on each click; focusTimeMillis is 0 if the password field never
                // fired a focus callback.
                new PasswordLoginPresenter(this.phoneNumber, getActivity()).loginWithPassword(password, this.focusTimeMillis, this.loginButton);
            } else if (id == R.id.tv_login_by_sms) {
                navigateToSmsLogin();
            } else if (id == R.id.img_close) {
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    // Stores a user info response built from the close error in the
                    // activity-scoped view model's cache, where its observers receive it.
                    UserInfoResponse userInfoResponse = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getCloseError().createUserInfoResponse();
                    ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(userInfoResponse);
                }
                AccountEventReporter.reportLoginShowClose("quit", "password");
            } else if (id == R.id.tv_find_back_password) {
                // Set before navigating, so that if this view is built again, the next show event
                // carries set_password.
                this.source = "set_password";
                Bundle bundle = new Bundle();
                bundle.putString("source", "password");
                bundle.putString("phone", this.phoneNumber);
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    NavController mNavController = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
                    if (mNavController != null) {
                        NavDestination navDestination = mNavController.getCurrentDestination();
                        // Navigates only while the current destination is still this screen, so a
                        // repeated tap after navigation has moved on does not fire the action from
                        // another destination.
                        if (navDestination != null && navDestination.getId() == R.id.login_with_pwd) {
                            mNavController.navigate(R.id.login_with_pwd_to_reset_password, bundle);
                        }
                    }
                }
            }
        }
    }

    private void setupPasswordWatcher(CustomEditText input) {
        if (PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, "9ec2ce5ab4b76e638622961627d75ca4") == null) {
            input.addTextWatcher(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "f36afcda0513c6563d076147c582ec56") == null) {
                        // Any non-empty text, even spaces, enables login; emptying the field
                        // disables it.
                        if (s.toString().length() > 0) {
                            LoginWithPwdFragment.this.loginButton.setEnabled(true);
                        } else {
                            LoginWithPwdFragment.this.loginButton.setEnabled(false);
                        }
                    }
                }
            });
            input.setEditTextOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChange(v, hasFocus));
        }
    }

    /**
     * hasFocus is ignored: the first callback of either kind, gaining or losing focus, records the
     * time and reports the input start, and later calls do nothing. It is reached from both the
     * CustomEditText listener and the listener in setupClearButton.
     */
    private void onPasswordFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e2f69de7248f4cc3ca2631b84a4fe972") == null) {
            if (!this.hasReportedFocus) {
                this.hasReportedFocus = true;
                this.focusTimeMillis = System.currentTimeMillis();
                AccountEventLogger.reportInputPasswordStart();
            }
        }
    }

    private void navigateToSmsLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "97b6b481018fb371829e2a0eb26c6535") == null) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "password");
            bundle.putString("phone", this.phoneNumber);
            bundle.putBoolean("is_has_password", true);
            if (!(getActivity() == null || getActivity().isFinishing())) {
                NavController mNavController = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
                if (mNavController != null) {
                    NavDestination navDestination = mNavController.getCurrentDestination();
                    // Same guard as the reset route: the SMS action fires only from
                    // login_with_pwd.
                    if (navDestination != null && navDestination.getId() == R.id.login_with_pwd) {
                        mNavController.navigate(R.id.login_with_pwd_to_sms_not_back, bundle);
                    }
                }
            }
        }
    }

    private void setupClearButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fb588027f3ac256442e800ca3601170e") == null) {
            this.passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6c7ce7dd0d96833ea15665793ee0294e") != null) {
                        return;
                    }
                    // Feeds the one-time focus record; its flag keeps it from firing twice
                    // alongside the listener set in setupPasswordWatcher.
                    LoginWithPwdFragment.this.onPasswordFocusChange(v, hasFocus);
                    // The clear button shows only while the field is focused and its trimmed text
                    // is non-empty; it updates on focus changes, not while typing.
                    if (hasFocus && !TextUtils.isEmpty(LoginWithPwdFragment.this.passwordEditText.getText().toString().trim())) {
                        LoginWithPwdFragment.this.clearButton.setVisibility(0);
                    } else {
                        LoginWithPwdFragment.this.clearButton.setVisibility(8);
                    }
                }
            });
        }
    }

    @Override // com.bytedance.ttgame.sdk.module.ui.BaseFragment
    public int getRootResId() {
        return R.id.my_nav_host_fragment;
    }
}
