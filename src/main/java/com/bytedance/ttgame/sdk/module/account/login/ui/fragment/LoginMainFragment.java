/*
 * Drives the main login screen: a formatted phone-number field with a next-step button, one
 * protocol checkbox shared by every login way, and a row of other login types split into exposed
 * and folded lists. onViewCreated wires the views, builds the clickable protocol text and, until
 * the folded list has been merged, rebuilds both lists and reports the panel as shown before
 * handing them to LoginWayPanel. The next-step button and each login-way tap are blocked while the
 * checkbox is unchecked. Phone login continues through LoginMainHelper.checkPasswordHasSet and
 * visitor login through checkVisitorLogin. Other types call LoginFacade.loginByUserType behind a
 * loading dialog, and its results, like the close button, are posted to the activity-scoped
 * AccountViewModel user-info cache.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.DpUtils;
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
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.CustomEditText;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan;

import gsdk.impl.account.toutiao.LoginFacade;
import gsdk.impl.account.toutiao.AccountPreferences;
import gsdk.impl.account.toutiao.AccountEventLogger;
import gsdk.impl.account.toutiao.AccountEventReporter;
import gsdk.impl.account.toutiao.BooleanStateViewModel;
import gsdk.impl.account.toutiao.ImageLoader;
import gsdk.impl.account.toutiao.LoadingDialogHelper;
import gsdk.impl.account.toutiao.AccountLoginRepository;
import gsdk.impl.account.toutiao.LoginTypeChecker;
import gsdk.impl.account.toutiao.IdNameKey;
import gsdk.impl.account.toutiao.LoginWayPanel;
import gsdk.impl.account.toutiao.AccountViewModel;
import gsdk.impl.account.toutiao.AccountViewModelFactory;
import gsdk.impl.account.toutiao.PhoneNumberHelper;
import gsdk.impl.account.toutiao.LoginMainHelper;
import gsdk.impl.account.toutiao.ProtocolStatusCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Main login screen: phone entry, the shared protocol checkbox and a row of other login types.
 * Every outcome is posted to the activity-scoped AccountViewModel user-info LiveData.
 */
public class LoginMainFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Log tag used by the back-press callback; public and mutable, so other code can change it.
     */
    public String tag = "gsdk_account_login_main_fragment";
    /**
     * Read in onCreate from the "is_need_shou_back" argument, with false as the default;
     * onViewCreated uses it only to show or hide backImage.
     */
    private boolean needShowBack;
    /**
     * Created enabled in onCreate; it turns itself off once the host is no longer a running
     * LoginActivity.
     */
    private OnBackPressedCallback backPressedCallback;
    private ImageView closeImage;
    private ImageView backImage;
    private Button nextStepButton;
    private EditText phoneInput;
    private TextView protocolTextView;
    private CheckBox agreeCheckBox;
    private ImageView logoImage;
    private LinearLayout loginWrapLayout;
    /**
     * Created lazily and kept across view recreation, so the same panel object receives the lists
     * again each time the view is built.
     */
    private LoginWayPanel platformFolder;
    private HorizontalScrollView loginWrapScrollView;
    private ViewModelProvider.Factory viewModelFactory;
    private TextWatcher phoneTextWatcher;
    private AccountLoginRepository authHelper;
    private HyperlinkClickableSpan userAgreementSpan;
    private HyperlinkClickableSpan privacyPolicySpan;
    /**
     * Holds at most two entries while addPlatform fills it; after the first "more" click it also
     * takes every folded entry, so it then holds all types.
     */
    private List<IdNameKey> exposedPlatforms = new ArrayList<>();
    /**
     * Holds the types beyond the first two; emptied when the panel is expanded.
     */
    private List<IdNameKey> foldedPlatforms = new ArrayList<>();
    /**
     * Set to true on the first "more" click and never reset here; while true, onViewCreated skips
     * setupLoginPlatforms so the merged list is kept and the panel is not reported again.
     */
    private boolean isPlatformsFolded;

    /**
     * Each of these four holds "expose" or "fold" as written by setLoginParam and is later passed
     * as the login source; it stays null for a type that was never added.
     */
    private String taptapParam;
    private String thirdPartyParam;
    private String douyinParam;
    private String visitorParam;

    /**
     * Time of the first focus change on the phone field, handed to checkPasswordHasSet; it stays 0
     * if the field never took focus.
     */
    private long focusTimeMillis;
    /**
     * Fields outlive the view, so the input-start event is reported at most once per fragment
     * instance, even across view recreation.
     */
    private boolean hasReportedFocus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The log service may be absent, so it is null-checked and then fetched a second time to
        // log the arguments.
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("onCreate, getArguments: " + getArguments())
                    .build());
        }

        if (getArguments() != null) {
            needShowBack = getArguments().getBoolean("is_need_shou_back", false);

            // 传递的来源
            if (!TextUtils.isEmpty(getArguments().getString("source"))) {
                // LoginMainHelper.fromPage is static and shared. It stays set until
                // setupLoginPlatforms reports the panel and clears it.
                LoginMainHelper.fromPage = getArguments().getString("source");
            }
        }

        //点击返回
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LoginLogger.d(tag, "handleOnBackPressed");
                // With no running LoginActivity the callback disables itself and leaves this press
                // unhandled, so later presses go to the dispatcher's other callbacks or the
                // default behaviour.
                if (getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof LoginActivity)) {
                    backPressedCallback.setEnabled(false);
                    return;
                }
                if (!((LoginActivity) getActivity()).handleBackPress()) {
                    AccountEventReporter.reportLoginShowClose("android_system_back", "home");
                    try {
                        // A failure to find the nav controller is logged instead of crashing the
                        // back press.
                        Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment)).navigateUp();
                    } catch (Exception e) {
                        LoginLogger.e(tag, e);
                    }
                }
            }
        };
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // once the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_main, container, false);
        logoImage = (ImageView) view.findViewById(R.id.img_logo);

        // Loads the logo from the cloud value "logo_url", with R.drawable.logo passed as the
        // default image.
        ImageLoader.loadImage(getActivity(), logoImage, (String) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("logo_url"), R.drawable.logo);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("onViewCreated")
                    .build());
        }

        // Marks the activation source as "home" every time this view is created.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setSourceToActivation("home");
        closeImage = (ImageView) view.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the close button's space in the layout when the panel
        // cannot be closed.
        closeImage.setVisibility(LoginPanelManager.isCanBeClosed() ? View.VISIBLE : View.INVISIBLE);

        backImage = (ImageView) view.findViewById(R.id.img_back);

        nextStepButton = (Button) view.findViewById(R.id.btn_next_step);
        loginWrapScrollView = (HorizontalScrollView) view.findViewById(R.id.sv_login_wrap);

        CustomEditText customInputPhone = (CustomEditText) view.findViewById(R.id.et_phone_number);
        // The watcher is added through the CustomEditText wrapper, while text reads and focus
        // reports use this inner EditText.
        phoneInput = customInputPhone.getEtInput();
        // 一加机型上预先显示并关闭一次 Dialog
        if (Build.BRAND.toLowerCase().contains("oneplus")) {
            // Posted to the input's queue so it runs once the view is attached; warmUpDialog shows
            // a throwaway Dialog and dismisses it at once.
            phoneInput.post(this::warmUpDialog);
        }
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length includes the separators that the formatter inserts, which onClick
                // strips later; the button is enabled only at exactly 13 characters, and any other
                // length disables it.
                if (s.toString().length() == 13) {
                    nextStepButton.setEnabled(true);
                } else {
                    nextStepButton.setEnabled(false);
                }
                // Formatting runs after the length check, so the button state follows the text as
                // typed; if the helper edits s, this watcher fires again unless the helper
                // detaches it first.
                PhoneNumberHelper.formatPhoneNumberInput(s, phoneInput, phoneTextWatcher);
            }
        };

        customInputPhone.addTextWatcher(phoneTextWatcher);
        // hasFocus is not checked, so the first focus change of either kind triggers the report.
        customInputPhone.setEditTextOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(v, hasFocus));

        backImage.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);

        // A new repository and factory are built each time the view is created.
        authHelper = new AccountLoginRepository();
        viewModelFactory = new AccountViewModelFactory(authHelper);
        protocolTextView = (TextView) view.findViewById(R.id.tv_content_protocol);

        setupProtocolText();

        if (needShowBack) {
            backImage.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.GONE);
        }

        loginWrapLayout = (LinearLayout) view.findViewById(R.id.ll_login_wrap);
        // Once the panel has been expanded, the lists are kept as merged, so a rebuilt view shows
        // every type and the panel is not reported as shown a second time.
        if (!isPlatformsFolded) {
            setupLoginPlatforms(customInputPhone);
        }
        // Always runs, because the new layout needs its login-way views filled from the current
        // lists.
        setupPlatformFolder(loginWrapLayout);

        agreeCheckBox = (CheckBox) view.findViewById(R.id.cb_agree_protocol);
        // The checkbox image comes from the skin manager by name rather than from a fixed
        // resource.
        Drawable selector = SkinManager.INSTANCE.getResourceManager().getDrawableByName("selector_user_agreement");
        agreeCheckBox.setButtonDrawable(selector);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed screens out programmatic changes such as the restore in onResume, so
                // only a user's tap writes the shared cache.
                if (!buttonView.isPressed()) {
                    return;
                }
                // 登录页所有登录方式共用一个协议勾选态
                ProtocolStatusCache.setStatus(isChecked, "protocol_status_common");
            }
        });
        // Widens the checkbox's touch area beyond its drawn size.
        LoginMainHelper.expandTouchArea(agreeCheckBox);

    }

    private void warmUpDialog() {
        // Uses the current activity as the dialog's context; the dialog is never kept.
        Dialog warmUpDialog = new Dialog(getActivity());
        warmUpDialog.show();
        warmUpDialog.dismiss();
    }

    private void onEditFocusChanged(View v, boolean hasFocus) {
        // Only the first call records the time and reports the input-start event; later calls do
        // nothing.
        if (!hasReportedFocus) {
            hasReportedFocus = true;
            focusTimeMillis = System.currentTimeMillis();
            AccountEventLogger.reportInputPhoneNumberStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 勾选状态初始化
        // 共享协议勾选态
        agreeCheckBox.setChecked(ProtocolStatusCache.getStatus("protocol_status_common"));
    }


    /**
     * 设置协议说明书
     */
    private void setupProtocolText() {
        // Uses the application context's resources for the texts and the highlight colour, not the
        // fragment's.
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();

        // A zero-width space is appended; both clickable spans are placed by searching this same
        // string.
        String fullContent = context.getResources().getString(R.string.gsdk_account_full_content) + "\u200b";
        String userAgreementTitle = context.getResources().getString(R.string.gsdk_account_user_center_user_agreement);
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(fullContent);
        View.OnClickListener userAgreementClickCallback = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolInfo protocolInfo = new ProtocolInfo();
                protocolInfo.protocolTitle = userAgreementTitle;
                ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
                // The URL is read from cloud config at click time, not when the span is built.
                protocolInfo.protocolUrl = cloudService.userProtocolUrl();
                ArrayList<ProtocolInfo> protocolInfoList = new ArrayList<>();
                protocolInfoList.add(protocolInfo);
                // The user-agreement link passes 2 to showProtocol, and the privacy link passes 1.
                LoginMainHelper.showProtocol(getActivity(), protocolInfoList, 2);
            }
        };
        // createClickableSpan attaches the span to spannable where the title appears in
        // fullContent; the returned span is kept so onDestroy can release it.
        userAgreementSpan = LoginMainHelper.createClickableSpan(spannable, fullContent, userAgreementTitle, userAgreementClickCallback);

        String privateContent = context.getResources().getString(R.string.gsdk_account_user_center_privacy_policy);
        View.OnClickListener policyCallback = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolInfo protocolInfo = new ProtocolInfo();
                protocolInfo.protocolTitle = privateContent;
                ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
                protocolInfo.protocolUrl = cloudService.privatePolicyUrl();

                ArrayList<ProtocolInfo> protocolInfoList = new ArrayList<>();
                protocolInfoList.add(protocolInfo);
                LoginMainHelper.showProtocol(getActivity(), protocolInfoList, 1);
            }
        };
        privacyPolicySpan = LoginMainHelper.createClickableSpan(spannable, fullContent, privateContent, policyCallback);
        // A transparent highlight stops the tapped link from flashing a background colour.
        protocolTextView.setHighlightColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(android.R.color.transparent));
        protocolTextView.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupPlatformFolder(LinearLayout llLoginWrap) {
        if (platformFolder == null) {
            platformFolder = new LoginWayPanel();
        }
        // The two field lists are passed in by reference, so the changes made in onMoreClicked act
        // on the same lists the panel was built from.
        platformFolder.addLoginWays(getActivity(), llLoginWrap, exposedPlatforms, foldedPlatforms, new LoginWayPanel.LoginWayListener() {
            @Override
            public void onWaySelected(int type) {
                // While unchecked, a tap only builds the warning toast and reports it with the
                // tapped type; no login starts.
                if (!agreeCheckBox.isChecked()) {
                    Resources resources = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources();
                    GAccountToast.newBuilder(getActivity(), resources.getString(R.string.gsdk_account_protection_unchecked_tips));
                    AccountEventLogger.reportPolicyAgreementToast(type);
                    return;
                }
                onLoginWayClicked(type);
            }

            @Override
            public void onMoreClicked() {
                // Only the first "more" click animates the row open, appends each folded type not
                // already exposed, empties the folded list and sets the flag; later clicks do
                // nothing.
                if (!isPlatformsFolded) {
                    isPlatformsFolded = true;
                    platformFolder.animateExpand(loginWrapScrollView);
                    for (IdNameKey supported : foldedPlatforms) {
                        if (!exposedPlatforms.contains(supported)) {
                            exposedPlatforms.add(supported);
                        }
                    }
                    foldedPlatforms.clear();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            // The close is reported as "back" before navigating up from the clicked view.
            AccountEventReporter.reportLoginShowClose("back", "home");
            Navigation.findNavController(v).navigateUp();
        } else if (id == R.id.btn_next_step) {
            // The click is reported before any check, so blocked taps are counted too.
            AccountEventLogger.reportNextButtonClick();
            // Checks run in order: protocol checkbox (toast reported with type 2), then input
            // presence, then number validity; each one that fails returns without going further.
            if (!agreeCheckBox.isChecked()) {
                Resources resources = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources();
                GAccountToast.newBuilder(getActivity(), resources.getString(R.string.gsdk_account_protection_unchecked_tips));
                AccountEventLogger.reportPolicyAgreementToast(2);
                return;
            }
            if (phoneInput == null) {
                return;
            }
            // Surrounding whitespace is trimmed and every space is removed, so " 12 34 " becomes
            // "1234" before validation.
            String phoneNumber = phoneInput.getText().toString().trim().replace(" ", "");
            if (!PhoneNumberHelper.isValidPhoneNumber(phoneNumber)) {
                Resources resources = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources();
                GAccountToast.newBuilder(getActivity(), resources.getString(R.string.gsdk_account_phone_number_error));
                return;
            }
            // 填手机号页面点击获取短信验证码
            LoginActivity.pendingRequestCode = -1;
            LoginMainHelper.checkPasswordHasSet(getActivity(), phoneNumber, focusTimeMillis);
        } else if (id == R.id.img_close) {
            // The close is reported even when the activity is already finishing and nothing else
            // happens.
            AccountEventReporter.reportLoginShowClose("quit", "home");
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            ITTAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
            // Builds the close-error response and marks it as not a server error, then posts it so
            // whatever observes the user-info cache ends the flow.
            UserInfoResponse userInfoResponse = errorHandleService.getCloseError().createUserInfoResponse();
            userInfoResponse.isServerError = false;
            ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(userInfoResponse);
        }
    }

    private void onLoginWayClicked(int loginType) {
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("onStartLogin")
                    .setCurrentLogic("clickLoginWay: " + loginType)
                    .build());
        }

        // Only type 4 sets the activity-scoped BooleanStateViewModel flag before starting the
        // login; other types leave it as it is.
        if (loginType == 4) {
            BooleanStateViewModel douyinLoginViewModel = ViewModelProviders.of(getActivity()).get(BooleanStateViewModel.class);
            douyinLoginViewModel.setFlag(true);
        }
        startLogin(loginType);
    }

    /**
     * 切换协议状态
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the state as the string "true" or "false" under key_cb_agree_protocol in the
        // "Login" preferences.
        AccountPreferences.putValue("Login", "key_cb_agree_protocol", String.valueOf(isChecked));
    }

    private void setupLoginPlatforms(CustomEditText customInputPhone) {
        // Both lists are cleared first so the rebuild starts from scratch each time.
        exposedPlatforms.clear();
        foldedPlatforms.clear();

        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();

        boolean isSecureDisabledVisitor = false;
        boolean canShowVisitor = true;
        ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        // When the secure service is absent, visitor login stays allowed.
        if (secureService != null) {
            canShowVisitor = secureService.canShowVisitor();
        }

        // The compact layout is used only when visitor login is refused and LoginTypeChecker also
        // asks for it.
        if (!canShowVisitor && LoginTypeChecker.needsCompactLayout()) {
            isSecureDisabledVisitor = true;
        }

        if (isSecureDisabledVisitor) {
            // The whole login-type row is hidden, and the input and button get top margins of 40dp
            // and 24dp with a bottom margin of 0; the lists are still built and reported below.
            loginWrapLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams inputLp = (ViewGroup.MarginLayoutParams) customInputPhone.getLayoutParams();
            inputLp.setMargins(inputLp.getMarginStart(), DpUtils.dip2px(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 40f), inputLp.getMarginEnd(), 0);
            ViewGroup.MarginLayoutParams btnLp = (ViewGroup.MarginLayoutParams) nextStepButton.getLayoutParams();
            btnLp.setMargins(btnLp.getMarginStart(), DpUtils.dip2px(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 24f), btnLp.getMarginEnd(), 0);
        }

        // 设置随用随走
        if (canShowVisitor) {
            // The order of the addPlatform calls decides which types are exposed. Example: with
            // visitor allowed and types 4, 3 and 16 enabled, the exposed list is [1, 4] and the
            // folded list is [3, 16]; with visitor refused, they are [4, 3] and [16].
            addPlatform(new IdNameKey(1, context.getResources().getString(R.string.gsdk_account_visitor_login)));
        }
        if (!LoginTypeChecker.isDisabled(4)) {
            addPlatform(new IdNameKey(4, context.getResources().getString(com.bytedance.ttgame.sdk.module.account.platform.api.R.string.gsdk_account_dy_login)));
        }
        if (!LoginTypeChecker.isDisabled(3)) {
            addPlatform(new IdNameKey(3, context.getResources().getString(com.bytedance.ttgame.sdk.module.account.platform.api.R.string.gsdk_account_tt_login)));
        }

        if (!LoginTypeChecker.isDisabled(16)) {
            addPlatform(new IdNameKey(16, context.getResources().getString(com.bytedance.ttgame.sdk.module.account.platform.api.R.string.gsdk_account_taptap_login)));
        }

        //把exposedPlatforms和foldedPlatforms转为数组
        String[] exposedPlatformsArray = null;
        // Each array holds the platform names of its list in order and stays null when its list is
        // empty.
        if (exposedPlatforms != null && !exposedPlatforms.isEmpty()) {
            exposedPlatformsArray = new String[exposedPlatforms.size()];
            for (int i = 0; i < exposedPlatforms.size(); i++) {
                String loginPlatformName = LoginPlatformUtil.getPlatformNameByUserType(exposedPlatforms.get(i).id);
                exposedPlatformsArray[i] = loginPlatformName;
            }
        }

        String[] foldedPlatformsArray = null;
        if (foldedPlatforms != null && !foldedPlatforms.isEmpty()) {
            foldedPlatformsArray = new String[foldedPlatforms.size()];

            for (int i = 0; i < foldedPlatforms.size(); i++) {
                String loginPlatformName = LoginPlatformUtil.getPlatformNameByUserType(foldedPlatforms.get(i).id);
                foldedPlatformsArray[i] = loginPlatformName;
            }

        }
        // 多种登录方式后埋点
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStartSendLoginCallTime() != 0) {
            AccountEventLogger.logLoginShowWithDurations(0, "home", exposedPlatformsArray,
                    foldedPlatformsArray, 0L, System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStartSendLoginCallTime(), LoginMainHelper.fromPage);
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setStartSendLoginCallTime(0L);
        } else {
            AccountEventLogger.logLoginShowWithWayLists(0, "home", exposedPlatformsArray,
                    foldedPlatformsArray, LoginMainHelper.fromPage);
        }
        // The first-show time is written only while it is still 0, so later displays keep the
        // earliest value.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getFirstLoginShowTime() == 0) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(System.currentTimeMillis());
        }
        // 置空
        LoginMainHelper.fromPage = "";
    }


    /**
     * 添加登录方式，前两种展开，其余折叠
     *
     * @param loginTypeItem 登录方式
     */
    private void addPlatform(IdNameKey loginTypeItem) {
        // contains uses IdNameKey.equals. While fewer than two entries are exposed, a duplicate of
        // an exposed item is dropped and does not fall through to the folded list; once two are
        // exposed, duplicates are checked only against the folded list.
        if (exposedPlatforms != null && exposedPlatforms.size() < 2) {
            if (!exposedPlatforms.contains(loginTypeItem)) {
                exposedPlatforms.add(loginTypeItem);
                setLoginParam(loginTypeItem.id, "expose");
            }
        } else if (foldedPlatforms != null && !foldedPlatforms.contains(loginTypeItem)) {
            foldedPlatforms.add(loginTypeItem);
            setLoginParam(loginTypeItem.id, "fold");
        }
    }

    private void setLoginParam(int loginType, String value) {
        // Records where each type was placed; types other than 1, 3, 4 and 16 are ignored.
        switch (loginType) {
            case 4:
                douyinParam = value;
                break;
            case 3:
                thirdPartyParam = value;
                break;
            case 16:
                taptapParam = value;
                break;
            case 1:
                visitorParam = value;
                break;
        }
    }

    private void startLogin(int loginWay) {
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("startLogin")
                    .setCurrentLogic("loginWay: " + loginWay)
                    .build());
        }

        // Before dispatch, the config is told the login type is "home" and given the platform name
        // of the chosen way.
        String source = "";
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                .setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(loginWay));
        switch (loginWay) {
            case 2:
                // The protocol check was already done in onWaySelected; this path normalizes the
                // number the same way as the next-step button and passes it straight to the
                // password check.
                if (getActivity() == null || getActivity().isFinishing() || phoneInput == null) {
                    return;
                }
                String phoneNumber = phoneInput.getText().toString().trim().replace(" ", "");
                LoginMainHelper.checkPasswordHasSet(getActivity(), phoneNumber, focusTimeMillis);
                break;
            case 1:
                // The visitor path passes the placement recorded by setLoginParam as its source,
                // with "home" for both remaining arguments.
                source = visitorParam;
                LoginMainHelper.checkVisitorLogin(getActivity(), source, "home", "home");
                break;
            default:
                // The source is the placement of the chosen type; any other type keeps the empty
                // string.
                if (loginWay == 4) {
                    source = douyinParam;
                } else if (loginWay == 3) {
                    source = thirdPartyParam;
                } else if (loginWay == 16) {
                    source = taptapParam;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The loading dialog is shown before the asynchronous call, and both result paths
                // dismiss it first, even when the activity has since gone away.
                LoadingDialogHelper.showLoadingDialog(getActivity());
                LoginFacade.INSTANCE.loginByUserType(getActivity(), "home", loginWay, "home", source, new ICallback<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void onFailed(UserInfoResponse error) {
                        handleFailure(error);
                    }

                    // These are plain methods of the anonymous callback, not overrides; they post
                    // the result only while the activity is still running.
                    public void handleSuccess(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);
                    }

                    public void handleFailure(UserInfoResponse error) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Failures go to the same cache as successes, so the observer tells them
                        // apart by the response contents.
                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(error);
                    }
                });
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The spans are null if setupProtocolText never ran, which happens when the view was never
        // created; otherwise each span is released here.
        if (userAgreementSpan != null) {
            userAgreementSpan.onRelease();
        }
        if (privacyPolicySpan != null) {
            privacyPolicySpan.onRelease();
        }
    }

    @Override
    public int getRootResId() {
        // Returns the same nav-host id that the back-press callback looks up to find the nav
        // controller.
        return R.id.my_nav_host_fragment;
    }
}
