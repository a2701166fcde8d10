/*
 * Shows a password check screen for a phone number passed in the arguments, and keeps the login
 * button enabled only while the password field has text. onCreate reads the phone and need_ticket
 * arguments and registers a back handler that lets LoginActivity handle the press before
 * navigating up. onViewCreated wires the views and sets accountManager, so it must run before any
 * click reaches onClick. A click either navigates back, posts a close-error response into the
 * activity's AccountViewModel, opens the SMS code screen with the same arguments, or submits the
 * trimmed password with a callback that navigates up on success.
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
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.bytedance.sdk.account.api.call.b;
import com.bytedance.sdk.account.api.callback.ao;
import com.bytedance.sdk.account.api.response.aq;
import com.bytedance.sdk.account.g;
import com.bytedance.sdk.account.m;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.CustomEditText;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;

import gsdk.impl.account.toutiao.AccountViewModel;

/**
 * 风控判定页面
 *
 */
public class SharkCheckPhonePwdFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Tag passed to LoginLogger by the back handler.
     */
    private String logTag = SharkCheckPhonePwdFragment.class.getSimpleName();


    private TextView mobileView;

    private CustomEditText pwdInput;

    private EditText pwdEditText;

    private ImageView pwdClearView;

    private ImageView pwdToggleView;

    private TextView smsLoginView;

    private Button loginButton;


    private OnBackPressedCallback backCallback;

    /**
     * Both fields stay null/false when the fragment has no arguments, and both are forwarded
     * unchanged to the SMS code screen.
     */
    private String phone;

    private boolean needTicket;


    /**
     * Set in onViewCreated, so a login click can only use it once the view exists.
     */
    private m accountManager;
    /**
     * Replaced by a new callback on every login click.
     */
    private ao loginCallback;

    private ImageView backView;
    private ImageView closeView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取参数
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            needTicket = getArguments().getBoolean("need_ticket");
        }

        // Created enabled, so it takes back presses as soon as it is added to the dispatcher.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                LoginLogger.d(logTag, "handleOnBackPressed");
                // If the host is gone, finishing or not a LoginActivity, the callback disables
                // itself. The current press is used up doing nothing, and later presses skip this
                // callback.
                if(getActivity()==null || getActivity().isFinishing() || !(getActivity() instanceof LoginActivity)) {
                    backCallback.setEnabled(false);
                    return;
                }
                // LoginActivity decides first, and the screen navigates up only when it reports
                // the press as unhandled.
                if (!((LoginActivity) getActivity()).handleBackPress()) {
                    Navigation
                            .findNavController(getActivity().findViewById(R.id.my_nav_host_fragment))
                            .navigateUp();
                }
            }
        };
        // Binding to this fragment's lifecycle removes the callback when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shark_check_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //定位控件
        backView = view.findViewById(R.id.img_back);
        backView.setOnClickListener(this);
        closeView = view.findViewById(R.id.img_close);
        closeView.setOnClickListener(this);
        closeView.setVisibility(LoginPanelManager.isCanBeClosed() ? View.VISIBLE : View.INVISIBLE);
        mobileView = view.findViewById(R.id.tv_mobile);
        // Fills the phone from the arguments into the prompt text, unchanged and possibly null.
        String codeSendTips = String.format(getResources().getString(R.string.gsdk_account_verification_code_will_be_sent_to_short), phone);
        mobileView.setText(codeSendTips);
        pwdInput = view.findViewById(R.id.et_enter_pwd);
        // CustomEditText wraps an inner EditText, and onClick reads the password from that inner
        // field.
        pwdEditText = pwdInput.getEtInput();
        //删除按钮
        pwdClearView = pwdInput.getClearView();
        //是否显示密码按钮
        pwdToggleView = pwdInput.getPwdView();
        // The show/hide password toggle is always visible on this screen.
        pwdToggleView.setVisibility(View.VISIBLE);
        smsLoginView = view.findViewById(R.id.tv_login_by_sms);
        smsLoginView.setOnClickListener(this);
        loginButton = view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        accountManager = g.a();

        //设置事件监听
        initPwdWatcher();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            // Uses the clicked view's NavController directly, bypassing the back callback and
            // LoginActivity.handleBackPress.
            Navigation.findNavController(view).navigateUp();
            //退出登录
        } else if (id == R.id.img_close) {
            if(getActivity()==null || getActivity().isFinishing()) {
                return;
            }
            // Closing is reported by pushing a close-error UserInfoResponse into the
            // activity-scoped view model, where anything observing the host activity can see it.
            UserInfoResponse response = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getCloseError().createUserInfoResponse();
            ViewModelProviders
                    .of(getActivity())
                    .get(AccountViewModel.class)
                    .getUserInfoCache()
                    .setValue(response);
            //短信登录
        } else if (id == R.id.tv_login_by_sms) {
            if(getActivity()==null || getActivity().isFinishing()) {
                return;
            }
            NavController navController = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
            if (navController != null) {
                NavDestination navDestination = navController.getCurrentDestination();
                // Navigates only while this screen is the current destination, because the action
                // is defined from this destination and a second tap after navigation would not
                // find it.
                if (navDestination != null && navDestination.getId() == R.id.shark_check_phone_pwd_fragment) {
                    Bundle arg = new Bundle();
                    arg.putString("phone", phone);
                    arg.putBoolean("need_ticket", needTicket);
                    navController.navigate(R.id.shark_check_phone_pwd_fragment_to_sharkcheckphonecode, arg);
                }
            }
            //登录按钮
        } else if (id == R.id.btn_login) {
            // The watcher enables the button on untrimmed text, so a password of only spaces
            // enables it but is submitted as an empty string.
            String pwd = pwdEditText.getText().toString().trim();
            loginCallback = new ao() {
                @Override
                public void a(b call, int error) {
                    // Both overrides cast the call to aq before handing it to the named handlers
                    // below.
                    onLoginError((aq) call, error);
                }

                @Override
                public void g(b call) {
                    onLoginSuccess((aq) call);
                }

                public void onLoginSuccess(aq response) {
                    // Navigates up only for a non-null response with d true, and only if the
                    // fragment still has a view when the callback arrives.
                    if (response != null && response.d) {
                        // 登录成功时
                        if (getView() != null) {
                            Navigation.findNavController(getView()).navigateUp();
                        }
                    }
                }

                public void onLoginError(aq response, int error) {
                    // Acts only when the response is non-null and its i text is not empty.
                    if (response != null && !TextUtils.isEmpty(response.i)) {
                        GAccountToast.newBuilder(getActivity(), response.i);
                    }
                }
            };
            accountManager.b("", pwd, "", loginCallback);
        }
    }


    /**
     * Called from onViewCreated after pwdInput is assigned.
     */
    private void initPwdWatcher() {
        pwdInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" enables the button and deleting back to "" disables it
                // again.
                if (!TextUtils.isEmpty(s.toString())) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public int getRootResId() {
        // The same nav host id that the back handler and the SMS navigation use to look up the
        // NavController.
        return R.id.my_nav_host_fragment;
    }

}
