/*
 * Shows a one-click login screen inside LoginActivity's navigation host, with a main type-4 login
 * button, a protocol checkbox that gates most logins, and a row of other login ways split into at
 * most two visible entries and a folded rest. initPlatforms builds the two lists and logs their
 * exposure, setupPlatformLayout hands them to LoginWayPanel, and every choice goes through
 * startLogin. startLogin either navigates to a phone page, runs the visitor check, or calls
 * LoginFacade. Results and closing reach the host by posting a UserInfoResponse to the
 * activity-scoped AccountViewModel's user info cache. The checkbox state is shared with other
 * screens through ProtocolStatusCache and restored in onResume.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan;

import gsdk.impl.account.toutiao.LoginFacade;
import gsdk.impl.account.toutiao.AccountPreferences;
import gsdk.impl.account.toutiao.ImageLoader;
import gsdk.impl.account.toutiao.LoadingDialogHelper;
import gsdk.impl.account.toutiao.AccountLoginRepository;
import gsdk.impl.account.toutiao.StatusCallback;
import gsdk.impl.account.toutiao.AccountEventLogger;
import gsdk.impl.account.toutiao.AccountEventReporter;
import gsdk.impl.account.toutiao.LoginTypeChecker;
import gsdk.impl.account.toutiao.IdNameKey;
import gsdk.impl.account.toutiao.LoginWayPanel;
import gsdk.impl.account.toutiao.AccountViewModel;
import gsdk.impl.account.toutiao.AccountViewModelFactory;
import gsdk.impl.account.toutiao.OneClickLoginHelper;
import gsdk.impl.account.toutiao.LoginMainHelper;
import gsdk.impl.account.toutiao.ProtocolStatusCache;
import gsdk.impl.account.toutiao.PhoneOneKeyLoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 抖音一键登录页面fragment
 */
public class DyOneClickLoginFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so it is shared by every instance. The mobile branch of startLogin sets it to
     * "phone_onekey" or "home" before navigating away. The next initPlatforms passes it into the
     * exposure event and then resets it to "", so each value is reported once.
     */
    public static String loginSource = "";
    /**
     * Id of the visitor entry (see initPlatforms) and the type that startLogin sends to the
     * visitor check.
     */
    private final int firstType = 1;
    /**
     * Id of the mobile entry. It is the only type that onWaySelected lets through without the
     * protocol checkbox.
     */
    private final int secondType = 2;
    private ImageView logoView;
    /**
     * These three hold "expose" or "fold", depending on where addPlatform placed the matching
     * entry, and are passed on as login parameters. Each stays null if its entry was never added.
     */
    private String visitorLoginData;
    private String ttLoginData;
    private String taptapLoginData;
    private String logTag = "gsdk_account_dyoneclick_login_fragment";
    private AccountViewModel loginViewModel;
    private ViewModelProvider.Factory viewModelFactory;
    private AccountLoginRepository platformDataSource;
    public String userAgreementTitle = "";
    public String privacyPolicyTitle = "";
    private ImageView closeView;
    private CheckBox protocolCheckBox;
    private LinearLayout loginWrapLayout; // 登录平台容器
    private HorizontalScrollView loginScrollView;
    /**
     * Set once by onMoreClicked and never reset here. While true, onViewCreated skips
     * initPlatforms, so a recreated view keeps the merged list.
     */
    private boolean isExpanded; // 是否已经展开
    private LoginWayPanel platformLayout; // 平台布局管理器
    /**
     * At most two entries live here after initPlatforms. onMoreClicked later appends the folded
     * ones.
     */
    private List<IdNameKey> visiblePlatforms = new ArrayList<>();
    private List<IdNameKey> foldedPlatforms = new ArrayList<>();
    private OnBackPressedCallback backPressedCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("onCreate")
                    .build());
        }
        // Enabled from construction. It handles system back for this screen and reports the close
        // event before popping the navigation stack.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LoginLogger.d(logTag, "handleOnBackPressed");
                // Outside a live LoginActivity the callback disables itself, so this press and
                // later ones fall through to the dispatcher's other callbacks.
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof LoginActivity) {
                    // The activity gets the first chance to handle back. Returning true consumes
                    // the press with no close event and no navigation.
                    if (((LoginActivity) getActivity()).handleBackPress()) {
                        return;
                    }
                    AccountEventReporter.reportLoginShowClose("android_system_back", "douyin_onekey");

                    // Navigation.findNavController throws IllegalStateException when the view has
                    // no NavController, so the failure is only logged.
                    try {
                        Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment)).navigateUp();
                    } catch (Exception e) {
                        LoginLogger.e(logTag, e);
                    }
                } else {
                    backPressedCallback.setEnabled(false);
                }
            }
        };
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dy_oneclick_login, container, false);
        logoView = view.findViewById(R.id.img_logo);
        // The logo URL comes from cloud config, and ImageLoader also receives the bundled
        // R.drawable.logo.
        String logoUrl = (String) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("logo_url");
        ImageLoader.loadImage(getActivity(), logoView, logoUrl, R.drawable.logo);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setSourceToActivation("douyin_onekey"); // 用于Activation接口请求
        Button dyLoginBtn = view.findViewById(R.id.btn_login);
        dyLoginBtn.setOnClickListener(this);
        ImageView imgDyIcon = view.findViewById(R.id.img_dy_icon);
        imgDyIcon.setImageDrawable(ModuleManager.INSTANCE.getAppContext().getResources().getDrawable(Platform.Aweme.getOneClickIconId()));
        TextView textView = view.findViewById(R.id.tv_content_protocol);
        String appName = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_full_content);
        // The full protocol sentence plus a zero-width space. setupProtocolText finds the two
        // titles inside this string to place its link spans.
        String preName = appName + "\u200b";
        userAgreementTitle = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_terms_user_agreement); // 用户协议标题
        privacyPolicyTitle = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_terms_privacy_policy); // 隐私政策标题
        // This must run after both titles are assigned, because setupProtocolText searches preName
        // for them.
        setupProtocolText(textView, preName);
        // 关闭按钮视图
        closeView = view.findViewById(R.id.img_close);
        closeView.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the close button keeps its space in the layout when
        // closing is not allowed.
        closeView.setVisibility(LoginPanelManager.isCanBeClosed() ? View.VISIBLE : View.INVISIBLE);
        loginWrapLayout = view.findViewById(R.id.ll_login_wrap);
        loginScrollView = view.findViewById(R.id.sv_login_wrap);
        // After expansion the lists already hold the merged entries, so rebuilding them would fold
        // platforms again and log a second exposure.
        if (!isExpanded) {
            initPlatforms();
        }
        setupPlatformLayout(loginWrapLayout);
        platformDataSource = new AccountLoginRepository();
        viewModelFactory = new AccountViewModelFactory(platformDataSource);
        // Activity-scoped, so the host activity and sibling fragments share the same user info
        // cache. The factory is used only if the activity has no AccountViewModel yet.
        loginViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(AccountViewModel.class);
        protocolCheckBox = view.findViewById(R.id.cb_agree_protocol);
        protocolCheckBox.setButtonDrawable(SkinManager.INSTANCE.getResourceManager().getDrawableByName("selector_user_agreement"));
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Only touch-driven changes are saved. The programmatic setChecked in onResume
                // therefore does not write the value back.
                if (!buttonView.isPressed()) {
                    return;
                }
                ProtocolStatusCache.setStatus(isChecked, "protocol_status_common"); // 保留协议状态
            }
        });
        LoginMainHelper.expandTouchArea(protocolCheckBox);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a change made on another login screen that uses the same key
        // shows up here.
        protocolCheckBox.setChecked(ProtocolStatusCache.getStatus("protocol_status_common")); // 登录协议是否勾选状态
    }

    /**
     * 设置登录平台布局
     *
     * @param loginWrapLayout
     */
    private void setupPlatformLayout(LinearLayout loginWrapLayout) {
        // Created once per fragment instance and reused when the view is recreated.
        if (platformLayout == null) {
            platformLayout = new LoginWayPanel();
        }
        platformLayout.addLoginWays(getActivity(), loginWrapLayout, visiblePlatforms, foldedPlatforms,
                new LoginWayPanel.LoginWayListener() {
                    @Override
                    public void onWaySelected(int platformType) {
                        // Mobile login passes without consent. Any other way shows the
                        // unchecked-protocol toast and reports which type was blocked.
                        if (platformType == secondType || protocolCheckBox.isChecked()) {
                            loginWithType(platformType);
                        } else {
                            GAccountToast.newBuilder(getActivity(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_protection_unchecked_tips));
                            AccountEventLogger.reportPolicyAgreementToast(platformType);
                        }
                    }

                    @Override
                    public void onMoreClicked() {
                        // Runs once. For example, visible [2, 1] and folded [3, 16] become visible
                        // [2, 1, 3, 16] and folded [], while the panel animates the scroll view
                        // open.
                        if (!isExpanded) {
                            // 更新为展开状态
                            isExpanded = true;
                            platformLayout.animateExpand(loginScrollView);
                            for (IdNameKey item : foldedPlatforms) {
                                if (!visiblePlatforms.contains(item)) {
                                    visiblePlatforms.add(item);
                                }
                            }
                            foldedPlatforms.clear();
                        }
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initPlatforms() {
        // Cleared first so a repeated call starts from empty lists and the first-two-visible rule
        // in addPlatform applies afresh.
        visiblePlatforms.clear();
        foldedPlatforms.clear();
        Resources resources = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources();
        // 手机登录
        addPlatform(new IdNameKey(secondType, resources.getString(com.bytedance.ttgame.sdk.module.account.platform.api.R.string.gsdk_account_mobile_login)));
        // 游客登录
        ISecureService gameProtectService = ModuleManager.INSTANCE.getService(ISecureService.class);
        // With no ISecureService registered, the visitor entry is shown.
        boolean canShowVisitor = gameProtectService != null ? gameProtectService.canShowVisitor() : true;
        if (canShowVisitor) {
            addPlatform(new IdNameKey(firstType, resources.getString(R.string.gsdk_account_visitor_login)));
        }
        if (!LoginTypeChecker.isDisabled(3)) {
            addPlatform(new IdNameKey(3, resources.getString(com.bytedance.ttgame.sdk.module.account.platform.api.R.string.gsdk_account_tt_login)));
        }
        if (!LoginTypeChecker.isDisabled(16)) {
            addPlatform(new IdNameKey(16, resources.getString(com.bytedance.ttgame.sdk.module.account.platform.api.R.string.gsdk_account_taptap_login)));
        }
        // visibleNames stays null when the list is empty. foldedNames stays null when two or fewer
        // entries were added.
        String[] visibleNames = null;
        if (visiblePlatforms != null && !visiblePlatforms.isEmpty()) {
            visibleNames = new String[visiblePlatforms.size()];
            for (int i = 0; i < visiblePlatforms.size(); i++) {
                visibleNames[i] = LoginPlatformUtil.getPlatformNameByUserType(visiblePlatforms.get(i).id);
            }
        }
        String[] foldedNames = null;
        if (foldedPlatforms != null && !foldedPlatforms.isEmpty()) {
            foldedNames = new String[foldedPlatforms.size()];
            for (int i = 0; i < foldedPlatforms.size(); i++) {
                foldedNames[i] = LoginPlatformUtil.getPlatformNameByUserType(foldedPlatforms.get(i).id);
            }
        }
        // A nonzero start time means a login call is pending measurement. The event then carries
        // the time elapsed since that call, and resetting it to 0 limits the duration to the first
        // exposure after it.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStartSendLoginCallTime() != 0) {
            //登录平台
            AccountEventLogger.logLoginShowWithDurations(
                    0,
                    "douyin_onekey",
                    visibleNames,
                    foldedNames, 0,
                    System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStartSendLoginCallTime(),
                    loginSource);
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setStartSendLoginCallTime(0);
        } else {
            //登录平台
            AccountEventLogger.logLoginShowWithWayLists(
                    0,
                    "douyin_onekey",
                    visibleNames,
                    foldedNames,
                    loginSource);
        }

        // Written only while it is still 0, so it keeps the time of the first login screen shown.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getFirstLoginShowTime() == 0) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(System.currentTimeMillis());
        }
        loginSource = "";
    }

    /**
     * 使用指定平台登录
     *
     * @param type
     */
    private void loginWithType(int type) {
        startLogin(type);
    }

    /**
     * 开始登录
     *
     * @param type 登录类型
     */
    private void startLogin(int type) {
        // Copy used by the anonymous callbacks below to decide on type-4 reporting.
        final int loginType = type;
        // The login type and way are stored in config before dispatch, so whatever runs next sees
        // them for this attempt.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("douyin_one_click");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(loginType));
        switch (type) {
            case 2:
                // The mobile branch acts only while this screen is the current destination. Taps
                // after navigating away do nothing, and no second prefetch starts.
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof LoginActivity) {
                    NavController navController = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
                    NavDestination loginEntry = navController.getCurrentDestination();
                    if (loginEntry != null && loginEntry.getId() == R.id.dy_oneclick_login) {
                        // The loading dialog covers the phone-number prefetch, and both outcomes
                        // dismiss it.
                        LoadingDialogHelper.showLoadingDialog(getActivity());
                        PhoneOneKeyLoginManager oneClickLoginHelper = new PhoneOneKeyLoginManager();
                        oneClickLoginHelper.prefetchPhoneNumber(new StatusCallback() {
                            @Override
                            public void onComplete(boolean enable, String phoneNumber, String netType) {
                                LoadingDialogHelper.dismissLoadingDialog();
                                loginSource = "phone_onekey";
                                AccountEventLogger.reportLinkDirect("douyin_onekey", "phone_onekey", "mobile_item");
                                navigateToPhoneLogin(true, phoneNumber, netType);
                            }

                            @Override
                            public void onFailure(GSDKError error) {
                                LoadingDialogHelper.dismissLoadingDialog();
                                loginSource = "home";
                                AccountEventLogger.reportLinkDirect("douyin_onekey", "home", "mobile_item");
                                navigateToLoginMain(true);
                            }
                        });
                    }
                }
                break;
            case 1:
                // The visitor check needs loginViewModel, which is only set once onViewCreated has
                // run.
                if (loginViewModel != null && getActivity() != null && !getActivity().isFinishing()) {
                    LoginMainHelper.checkVisitorLogin(getActivity(), visitorLoginData, "douyin_onekey", "douyin_one_click");
                }

                break;
            default:
                // Types 3 and 16 send the placement recorded by addPlatform. Type 4 always sends
                // "expose", since its button is always shown. Any other type sends "".
                String platformLoginParams = "";
                switch (loginType) {
                    case 3:
                        platformLoginParams = ttLoginData;
                        break;
                    case 4:
                        platformLoginParams = "expose";
                        break;
                    case 16:
                        platformLoginParams = taptapLoginData;
                        break;
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    LoadingDialogHelper.showLoadingDialog(getActivity());
                    // Both outcomes arrive as UserInfoResponse objects. Each one ends by
                    // dismissing the loading dialog and posting to the shared cache.
                    LoginFacade.INSTANCE.loginByUserType(getActivity(), "douyin_onekey", loginType,
                            "douyin_one_click", platformLoginParams, new ICallback() {
                                @Override
                                public void onFailed(Object o) {
                                    handleLoginFailure((UserInfoResponse) o);
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    handleLoginSuccess((UserInfoResponse) o);
                                }

                                /**
                                 * 登录成功
                                 * @param userInfo 用户信息
                                 */
                                public void handleLoginSuccess(UserInfoResponse userInfo) {
                                    // Success events are sent only for the main button's type 4,
                                    // using the current login id from config.
                                    if (loginType == 4) {
                                        AccountEventLogger.reportAwemeLoginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                                    }
                                    LoadingDialogHelper.dismissLoadingDialog();
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(userInfo);
                                    }
                                }

                                /**
                                 * 登录失败
                                 */
                                public void handleLoginFailure(UserInfoResponse response) {
                                    if (loginType == 4) {
                                        // The failure response is turned into a GSDKError only to
                                        // fill the code and message of the failure event.
                                        GSDKError error = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(response);
                                        AccountEventLogger.reportAwemeLoginFail(error.getCode(), error.getMessage(), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                                    }
                                    LoadingDialogHelper.dismissLoadingDialog();
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        // Failures are posted to the same cache as successes, so
                                        // observers tell the outcomes apart from the response
                                        // itself.
                                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(response);
                                    }
                                }
                            });
                } else {
                    // When the activity is gone, no dialog is shown and no login starts. Only an
                    // error path is logged.
                    if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                        ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                                .setCurrentClass(getClass().getSimpleName())
                                .setCurrentMethod("startLogin")
                                .setCurrentLogic("activity is null or is finished")
                                .build());
                    }
                }
                break;
        }// end switch
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) { // 抖音一键登录
            // The main button requires the checkbox. Without it, the same toast and report path as
            // onWaySelected runs, with type 4.
            if (protocolCheckBox.isChecked()) {
                AccountEventLogger.reportAwemeLoginClick(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                loginWithType(4);
            } else {
                GAccountToast.newBuilder(getActivity(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_protection_unchecked_tips));
                AccountEventLogger.reportPolicyAgreementToast(4);
            }
        } else if (id == R.id.img_close) { // 关闭登录，上报告诉游戏
            // Closing reports a "quit" event, then posts a close-error response built by the error
            // service, so the cache observer sees the login end.
            AccountEventReporter.reportLoginShowClose("quit", "douyin_onekey");
            if (getActivity() != null && !getActivity().isFinishing()) {
                UserInfoResponse userInfo = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getCloseError().createUserInfoResponse();
                ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(userInfo);
            }
        }
    }

    /**
     * 用户协议设置
     *
     * @param textView
     * @param preName
     */
    private void setupProtocolText(TextView textView, String preName) {
        // Both titles must occur in preName, and each span covers the first occurrence. For
        // example, a 4-character title starting at index 10 is linked over [10, 14).
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right at a span's end join that span.
        SpannableStringBuilder ssb = new SpannableStringBuilder(preName);
        ICloudService cloudConfigService = ModuleManager.INSTANCE.getService(ICloudService.class);
        ssb.setSpan(new HyperlinkClickableSpan(view -> onUserProtocolClick(cloudConfigService, view),
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_base_color_999999)),
                preName.indexOf(userAgreementTitle), preName.indexOf(userAgreementTitle) + userAgreementTitle.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new HyperlinkClickableSpan(view -> onPrivacyPolicyClick(cloudConfigService, view),
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_base_color_999999)),
                preName.indexOf(privacyPolicyTitle), preName.indexOf(privacyPolicyTitle) + privacyPolicyTitle.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Clickable spans get taps only with LinkMovementMethod. The transparent highlight hides
        // the default press color over the links.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(android.R.color.transparent));
        textView.setText(ssb);
    }

    /**
     * Opens the panel with a single entry: the user agreement title and the URL from cloud config.
     */
    private void onUserProtocolClick(ICloudService cloudConfigService, View view) {
        String url = cloudConfigService.userProtocolUrl();
        ArrayList<ProtocolInfo> protocolInfos = buildProtocolList(userAgreementTitle, url);
        openProtocolPanel2(getActivity(), protocolInfos, 2);
    }

    /**
     * Same as the user agreement case, using the privacy policy title and URL.
     */
    private void onPrivacyPolicyClick(ICloudService cloudConfigService, View view) {
        String url = cloudConfigService.privatePolicyUrl();
        ArrayList<ProtocolInfo> protocolInfos = buildProtocolList(privacyPolicyTitle, url);
        openProtocolPanel2(getActivity(), protocolInfos, 1);
    }

    private ArrayList<ProtocolInfo> buildProtocolList(String title, String url) {
        ArrayList<ProtocolInfo> list = new ArrayList<>();
        ProtocolInfo info = new ProtocolInfo();
        info.protocolTitle = title;
        info.protocolUrl = url;
        list.add(info);
        return list;
    }

    /**
     * Stores the protocol list in the host activity's intent extras, then opens the panel with a
     * null second argument. The extras stay on the intent after the call.
     */
    public void openProtocolPanel2(Activity activity, ArrayList<ProtocolInfo> protocolInfos, int fromType) {
        if (activity != null && !activity.isFinishing()) {
            activity.getIntent().putExtra("protocol_from", 1);
            activity.getIntent().putExtra("protocol_info", protocolInfos);
            ModuleManager.INSTANCE.getService(IProtocolService.class).openProtocolPanel(activity, null);
        }
    }

    /**
     * 导航到登录首页
     *
     * @param isNeedBack 是否需要返回上一页
     */
    private void navigateToLoginMain(boolean isNeedBack) {
        // isNeedBack chooses between two navigation actions. The current-destination check keeps a
        // late prefetch callback from navigating once the user has already left this screen.
        Bundle args = new Bundle();
        args.putString("source", "douyin_onekey");
        args.putBoolean("is_need_shou_back", isNeedBack);
        if (getActivity() != null && !getActivity().isFinishing()) {
            NavController navController = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
            if (navController != null) {
                NavDestination oneClickPage = navController.getCurrentDestination();
                if (oneClickPage != null && oneClickPage.getId() == R.id.dy_oneclick_login) {
                    if (isNeedBack) {
                        navController.navigate(R.id.dy_oneclick_login_main, args);
                    } else {
                        navController.navigate(R.id.dy_oneclick_login_main_not_back, args);
                    }
                }
            }
        }
    }

    /**
     * 导航到号码登录页面
     *
     * @param isNeedBack
     * @param phoneNumber
     * @param netType
     */
    private void navigateToPhoneLogin(boolean isNeedBack, String phoneNumber, String netType) {
        // Carries the prefetched number and network type to the phone one-click page. It uses the
        // same destination guard as navigateToLoginMain, and the back flag is always passed as
        // true here.
        Bundle args = new Bundle();
        args.putString("source", "douyin_onekey");
        args.putBoolean("is_need_shou_back", isNeedBack);
        args.putString("phone", phoneNumber);
        args.putString("net_type", netType);
        if (getActivity() != null && !getActivity().isFinishing()) {
            NavController navController = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
            if (navController != null) {
                NavDestination loginPage = navController.getCurrentDestination();
                if (loginPage != null && loginPage.getId() == R.id.dy_oneclick_login) {
                    navController.navigate(R.id.dy_oneclick_login_phone_oneclick_login, args);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the checked state as the string "true" or "false" under the "Login" preferences.
        AccountPreferences.putValue("Login",
                "key_cb_agree_protocol", String.valueOf(isChecked));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getRootResId() {
        // Names the navigation host container that BaseFragment works against.
        return R.id.my_nav_host_fragment;
    }

    /**
     * The first two distinct entries go to the visible list tagged "expose". Later ones go to the
     * folded list tagged "fold". An entry already in its target list, judged by contains, is
     * skipped.
     */
    private void addPlatform(IdNameKey loginTypeItem) {
        // The null checks only guard against cleared references. Both lists are created when the
        // fragment is.
        if (visiblePlatforms != null && visiblePlatforms.size() < 2) { // 显示区小于2个登录平台
            if (!visiblePlatforms.contains(loginTypeItem)) {
                visiblePlatforms.add(loginTypeItem);
                setLoginData(loginTypeItem.id, "expose");
            }
        } else if (foldedPlatforms != null && !foldedPlatforms.contains(loginTypeItem)) {
            foldedPlatforms.add(loginTypeItem);
            setLoginData(loginTypeItem.id, "fold");
        }
    }

    /**
     * Only types 1, 3 and 16 have a field. Type 2 and any other type are ignored, and type 4 gets
     * its parameter directly in startLogin.
     */
    private void setLoginData(int type, String loginData) {
        switch (type) {
            case 3:
                ttLoginData = loginData;
                break;
            case 1:
                visitorLoginData = loginData;
                break;
            case 16:
                taptapLoginData = loginData;
                break;
        }
    }
}
