/*
 * Provides a phone-verification screen that sends an SMS code as soon as its view is created and
 * lets the user resend it from the get-code button. When VerificationCodeInput reports a filled
 * code, AccountSwitcher.switchAccount receives it. The value callback pops this screen off the
 * navigation stack, while the plain done callback clears the input for another try. System back is
 * routed through LoginActivity.handleBackPress before navigating up. Closing posts a close-error
 * response to the activity-scoped AccountViewModel user-info cache.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.VerificationCodeInput;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;

import gsdk.impl.account.toutiao.AccountSwitcher;
import gsdk.impl.account.toutiao.LoginCodeHelper;
import gsdk.impl.account.toutiao.AccountViewModel;
import gsdk.impl.account.toutiao.LoadingDialogHelper;

public class SharkCheckPhoneCode extends BaseFragment implements View.OnClickListener{

    private TextView titleView;      // 顶部title
    private TextView tvPasswordLogin; // 密码登录
    private VerificationCodeInput codeInputView; // 验证码输入框
    private TextView getCodeView;    // 验证码按钮
    private TextView tvCodeSentTo;   // ${}的手机号，验证码短信将发送到

    private ImageView backView;      // 返回按钮
    private ImageView closeView;     // 关闭按钮

    /**
     * Read from the "need_ticket" argument; Bundle.getBoolean yields false when the key is absent.
     */
    private boolean needTicket;

    private OnBackPressedCallback backPressedCallback;
    private String logTag = "SharkCheckPhoneCode";
    /**
     * Used only to fill the "code will be sent to" text. The code requests in this file pass an
     * empty phone string.
     */
    private String phone;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            needTicket = getArguments().getBoolean("need_ticket");
        }

        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LoginLogger.d(logTag, "handleOnBackPressed");
                // If the host is gone, finishing or not a LoginActivity, the callback disables
                // itself so later presses fall through to other handlers.
                if(getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof LoginActivity)){
                    backPressedCallback.setEnabled(false);
                    return;
                }
                LoginActivity loginActivity = (LoginActivity) getActivity();
                boolean isLoginFlutter2Native = loginActivity.handleBackPress();
                // Navigates up in the nav host only when LoginActivity did not handle the press
                // itself.
                if(!isLoginFlutter2Native) {
                    NavController controller = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
                    controller.navigateUp();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_verification_code_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //登录方式切换 --- 密码登录
        tvPasswordLogin = view.findViewById(R.id.tv_password_login);
        // Password login is not offered on this screen.
        tvPasswordLogin.setVisibility(View.GONE);

        getCodeView = view.findViewById(R.id.tv_get_code);
        getCodeView.setOnClickListener(this);

        backView = view.findViewById(R.id.img_back);
        backView.setOnClickListener(this);
        closeView = view.findViewById(R.id.img_close);
        closeView.setOnClickListener(this);
        // INVISIBLE keeps the icon's layout space when the panel cannot be closed.
        closeView.setVisibility(LoginPanelManager.isCanBeClosed() ? View.VISIBLE : View.INVISIBLE);

        titleView = view.findViewById(R.id.tv_title);
        // The title is read through the application context obtained from IMainInternalService,
        // not through this fragment's own resources.
        titleView.setText(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_mobile_phone_verification));
        tvCodeSentTo = view.findViewById(R.id.tv_code_has_been_sent_to);
        tvCodeSentTo.setText(getResources().getString(R.string.gsdk_account_verification_code_will_be_sent_to_short,phone));
        codeInputView = view.findViewById(R.id.msg_code_view);
        codeInputView.setOnCompleteListener(new VerificationCodeInput.OnCodeCompleteListener() {
            @Override
            public void onCodeChanged() {
            }
            @Override
            public void onCodeFilled(String code) {
                // The loading dialog is shown only for a live activity; both switch callbacks
                // dismiss it under the same check.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    LoadingDialogHelper.showLoadingDialog(getActivity());
                }
                new AccountSwitcher().switchAccount(getActivity(), code, true, new AccountSwitcher.AccountSwitchCallback() {
                    @Override
                    public void onDoneWithValue(String ticket) {
                        // The callback may arrive after the activity finished or the view was
                        // destroyed. getView() is checked because findNavController needs an
                        // attached view.
                        if(getActivity() != null && !getActivity().isFinishing()) {
                            LoadingDialogHelper.dismissLoadingDialog();
                            if(getView() != null) {
                                Navigation.findNavController(getView()).navigateUp();
                            }
                        }
                    }

                    @Override
                    public void onDone() {
                        if(getActivity() != null && !getActivity().isFinishing()) {
                            LoadingDialogHelper.dismissLoadingDialog();
                        }
                        // The input is cleared even when the activity is gone, so a returning user
                        // starts with empty boxes.
                        codeInputView.clearInput();
                    }
                });
            }
        });

        // 进入页面就发送验证码
        new LoginCodeHelper(getActivity()).sendCode("", getCodeView, 22, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            // Without an activity there is no view model to post to, so the click is ignored.
            if(getActivity() == null){
                return;
            }
            if(getActivity() != null && !getActivity().isFinishing()) {
                // Posts the close-error response from the error-handle service into the shared
                // user-info cache.
                UserInfoResponse response = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getCloseError().createUserInfoResponse();
                AccountViewModel accountViewModel = ViewModelProviders.of(getActivity()).get(AccountViewModel.class);
                accountViewModel.getUserInfoCache().setValue(response);
            }
        }else if (id == R.id.img_back) {
            // The back arrow only pops the stack and posts nothing to the cache, unlike close.
            NavController controller = Navigation.findNavController(view);
            controller.navigateUp();
        } else if (id == R.id.tv_get_code) {
            // Resends with the same arguments as the automatic send made when the view is created.
            new LoginCodeHelper(getActivity()).sendCode("", getCodeView, 22, null);
        }
    }

    /**
     * Reports the nav-host fragment id, the container the back callback navigates within.
     */
    @Override
    public int getRootResId() {
        return R.id.my_nav_host_fragment;
    }
}
