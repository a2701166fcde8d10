/*
 * Shows the one-tap phone login screen inside the login activity's navigation host. It displays
 * the phone number, a carrier certification line, a protocol checkbox beside three linked
 * agreements, and either a "more" link or a panel of other login types, picked by an A/B
 * experiment value. When the arguments ask for prefetching, the content group stays hidden until
 * PhoneOneKeyLoginManager returns the number; its callback then fills the same views that
 * onViewCreated fills directly, or routes to another graph on failure. Login attempts require the
 * checkbox, record login type and way in the config service, and mostly end by posting a
 * UserInfoResponse to the activity-scoped AccountViewModel cache. The carrier key in the "onekey"
 * authorize service's data bundle drives the operator label, the service agreement target and the
 * cache key for the checkbox state.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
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
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan;

import gsdk.impl.account.toutiao.LoginFacade;
import gsdk.impl.account.toutiao.AccountPreferences;
import gsdk.impl.account.toutiao.BooleanStateViewModel;
import gsdk.impl.account.toutiao.ImageLoader;
import gsdk.impl.account.toutiao.LoadingDialogHelper;
import gsdk.impl.account.toutiao.AccountLoginRepository;
import gsdk.impl.account.toutiao.StatusCallback;
import gsdk.impl.account.toutiao.AccountEventLogger;
import gsdk.impl.account.toutiao.AccountEventReporter;
import gsdk.impl.account.toutiao.OneKeyLoginManager;
import gsdk.impl.account.toutiao.PhoneOneKeyLoginManager;
import gsdk.impl.account.toutiao.LoginTypeChecker;
import gsdk.impl.account.toutiao.IdNameKey;
import gsdk.impl.account.toutiao.LoginWayPanel;
import gsdk.impl.account.toutiao.AccountViewModel;
import gsdk.impl.account.toutiao.AccountViewModelFactory;
import gsdk.impl.account.toutiao.OneClickLoginHelper;
import gsdk.impl.account.toutiao.LoginMainHelper;
import gsdk.impl.account.toutiao.ProtocolStatusCache;

import java.util.ArrayList;
import java.util.List;

/**
 * the open page for oneclick login
 */
public class OneClickLoginFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Views that show the phone number, open the main login page, and show the carrier
     * certification line; the last one is filled only once the carrier is known.
     */
    private TextView phoneNumberView, moreLoginView, operatorIdentView;

    private AccountViewModel loginViewModel;
    private AccountLoginRepository loginDataSource;
    private Group contentGroup;
    private ImageView closeButton, logoView;
    private ImageView backButton;
    /**
     * Network type taken from the arguments on the direct path, or from the prefetch callback
     * otherwise.
     */
    private String netType;
    private CheckBox protocolCheckBox;

    /**
     * Carrier label from getCarrierOperatorName; it is empty when the carrier key is unknown or
     * the authorize service is absent.
     */
    private String operatorName;
    private String logTag = "gsdk_account_one_click_login_fragment";
    private HorizontalScrollView loginTypeScrollView;

    private LinearLayout loginWrapLayout;
    private OnBackPressedCallback backPressedCallback;
    /**
     * True when the arguments ask for the number to be fetched here rather than passed in; the
     * prefetch callback clears it once the views are filled.
     */
    private boolean isNeedPrefetchCode;
    /**
     * A/B value passed to routeByAbType when prefetching fails; onCreate defaults it to "0" and
     * reads it only on the prefetch path.
     */
    private String dyAbValue;
    //是否需要展示返回按钮
    private boolean needShowBack = false;
    /**
     * User type for visitor login; loginWithType sends it to LoginMainHelper.checkVisitorLogin.
     */
    private final int firstType = 1;

    /**
     * User type for the one-tap phone login; the login button sends it, and loginWithType runs
     * PhoneOneKeyLoginManager for it.
     */
    private final int secondType = 2;

    private final int thirdType = 3;
    /**
     * Tag sent with the next login-show event: taken from the arguments, set to "home" by the more
     * link or to a protocol name by openProtocolPage, and reset to empty after a show event is
     * logged.
     */
    private String source = "";
    /**
     * The first two login types added by addLoginType go to the exposed list and the rest to the
     * folded list; expanding the panel moves every folded entry into the exposed list.
     */
    private List<IdNameKey> exposedLoginTypes = new ArrayList<>();
    private List<IdNameKey> foldedLoginTypes = new ArrayList<>();
    /**
     * Set once the user expands the panel; it stays true for this fragment instance, so a
     * recreated view reuses the merged lists instead of rebuilding them.
     */
    private boolean isExpanded;
    private LoginWayPanel loginTypePanel;
    /**
     * Each holds "expose" or "fold" for its user type, written by setLoginTypeText and passed to
     * loginByUserType to say where on the panel the type was shown.
     */
    private String visitorLoginText, douyinLoginText, tiktokLoginText, taptapLoginText;
    /**
     * Platform names of the exposed and folded types, used for login-show events; each stays null
     * when its list is empty or buildLoginTypes has not run.
     */
    private String[] exposedPlatformNames = null;
    private String[] foldedPlatformNames = null;
    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The log service is looked up twice, and the null check keeps onCreate from failing when
        // no log service is registered.
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("onCreate").build());
        }
        // The back-button flag and the source are read on both paths, but the phone and network
        // type are read only when no prefetch is needed, and the A/B value only when it is.
        if (getArguments() != null) {
            needShowBack = getArguments().getBoolean("is_need_shou_back", false);
            isNeedPrefetchCode = getArguments().getBoolean("is_need_prefetch_code", false);
            if (!isNeedPrefetchCode) {
                phoneNumber = getArguments().getString("phone");
                netType = getArguments().getString("net_type", "");
            } else {
                dyAbValue = getArguments().getString("dy_ab_value", "0");
            }
            if(!TextUtils.isEmpty(getArguments().getString("source"))){
                source = getArguments().getString("source");
            }
        }
        loginDataSource = new AccountLoginRepository();
        // This view model is scoped to the fragment. Login results are never posted here; they go
        // to the activity-scoped AccountViewModel obtained with
        // ViewModelProviders.of(getActivity()).
        loginViewModel = ViewModelProviders.of(this, new AccountViewModelFactory(loginDataSource)).get(AccountViewModel.class);

        // add a custom onBackPressedCallback
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LoginLogger.d(logTag,"handleOnBackPressed");
                // When the host is gone, finishing or not a LoginActivity, the callback disables
                // itself, so later back presses fall through to other callbacks or the default
                // handling.
                if(getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof LoginActivity)){
                    backPressedCallback.setEnabled(false);
                    return;
                }

                // The activity gets the first chance to consume the press; only when
                // handleBackPress returns false is a close reported and the navigation stack
                // popped.
                if(!((LoginActivity) getActivity()).handleBackPress()){
                    AccountEventReporter.reportLoginShowClose("android_system_back", "phone_onekey");
                    // findNavController throws when the view has no controller, and the catch just
                    // logs it, so the back press then does nothing.
                    try {
                        Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment)).navigateUp();
                    } catch (Exception e) {
                        LoginLogger.e(logTag,e);
                    }
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this,backPressedCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_akey_login, container, false);
        logoView = view.findViewById(R.id.img_logo);
        // Loads the logo URL from cloud config "logo_url"; R.drawable.logo is the fallback the
        // loader is given.
        ImageLoader.loadImage(getActivity(), logoView, (String) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("logo_url"), R.drawable.logo);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneNumberView = view.findViewById(R.id.tv_phone_number);
        Button loginOneKeyBtn = view.findViewById(R.id.btn_login);
        loginOneKeyBtn.setOnClickListener(this);
        moreLoginView = view.findViewById(R.id.tv_more);
        moreLoginView.setOnClickListener(this);
        operatorIdentView = view.findViewById(R.id.tv_operat_ident);
        TextView serviceProtocolText = view.findViewById(R.id.tv_content_protocol);
        // The two agreement titles must be set before setProtocolText runs, because it finds them
        // by substring position to place the clickable spans.
        userAgreementText = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_terms_user_agreement);
        privacyPolicyText = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_terms_privacy_policy);
        closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the panel cannot
        // be closed.
        closeButton.setVisibility(LoginPanelManager.isCanBeClosed() ? View.VISIBLE : View.INVISIBLE);
        backButton = view.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        if (needShowBack) {
            backButton.setVisibility(View.VISIBLE);
        }
        contentGroup = view.findViewById(R.id.group);
        loginTypeScrollView = view.findViewById(R.id.sv_login_wrap);
        loginWrapLayout = view.findViewById(R.id.ll_login_wrap);
        // On the prefetch path the content group is hidden and everything below the number is
        // filled by the prefetch callback; the direct path fills it now from the arguments.
        if(isNeedPrefetchCode){
            contentGroup.setVisibility(View.GONE);
            //需要预取号的时候不在这里setText， 在回调里面进行
            prefetchLoginInfo(serviceProtocolText);
        }else{
            chooseLoginLayout();
            phoneNumberView.setText(phoneNumber);
            operatorName = getCarrierOperatorName();
            // The service agreement title is built from the carrier label; the login agreement
            // sentence then embeds it, so all three titles appear in the text that setProtocolText
            // searches.
            serviceAgreementText = String.format(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_operator_service_agreement), operatorName);
            operatorIdentView.setText(String.format(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_operator_certification_tip), operatorName));
            setProtocolText(serviceProtocolText, String.format(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_login_agreement), serviceAgreementText));
            // The show event is logged here only on the direct path; the prefetch path logs its
            // own event with a duration. The platform name arrays are null here unless the
            // expanded layout was chosen.
            AccountEventLogger.logLoginShowWithWayLists(0,
                    "phone_onekey", exposedPlatformNames, foldedPlatformNames, source);
            source = "";
        }
        protocolCheckBox = view.findViewById(R.id.cb_agree_protocol);
        protocolCheckBox.setButtonDrawable(SkinManager.INSTANCE.getResourceManager().getDrawableByName("selector_user_agreement"));
        // The checkbox uses this anonymous listener, not the fragment's own onCheckedChanged, so
        // ticks are saved per carrier in ProtocolStatusCache.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user tap, so the programmatic setChecked in
                // onResume does not write the cached value back.
                if (!buttonView.isPressed()){
                    return;
                }
                String protocolType = getProtocolStatusType();
                if (TextUtils.isEmpty(protocolType)) {
                    LoginLogger.e(logTag, "getProtocolStatusType is null" );
                } else {
                    ProtocolStatusCache.setStatus(isChecked, protocolType);
                }
            }
        });
        LoginMainHelper.expandTouchArea(protocolCheckBox);
    }

    /**
     * Experiment value "1" shows the login-type panel. "0" and any other value show only the more
     * link.
     */
    private void chooseLoginLayout(){
        String abKey = ModuleManager.INSTANCE.getService(IABTestService.class).getExperimentValue(ModuleManager.INSTANCE.getAppContext().getResources()
                .getString(R.string.ab_oneclick_more_logintype_show) );
        switch (abKey) {
            case "0":
                showMoreButton();
                break;
            case "1":
                showExpandedLoginTypes();
                break;
            default:
                showMoreButton();
                break;
        }
    }

    private void showExpandedLoginTypes(){
        loginTypeScrollView.setVisibility(View.VISIBLE);
        // Builds the lists only before the first expansion; once expanded, the merged exposed list
        // is shown again unchanged.
        if (!isExpanded) {
            buildLoginTypes();
        }
        showLoginTypePanel(loginWrapLayout);
    }

    private void showMoreButton(){
        moreLoginView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the checkbox from the cache for the current carrier each time the screen
        // resumes; with an empty key the box keeps whatever state it had.
        String protocolType = getProtocolStatusType();
        if (TextUtils.isEmpty(protocolType)) {
            LoginLogger.e(logTag, "getProtocolStatusType is null" );
        } else {
            protocolCheckBox.setChecked(ProtocolStatusCache.getStatus(protocolType));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_more) {
            AccountEventLogger.logLoginMoreClick(0);
            onMoreClicked();
        } else if(id == R.id.btn_login) {
            // The main button always runs the one-tap phone login, user type 2.
            loginWithType(secondType);
        } else if(id == R.id.img_close) {
            AccountEventReporter.reportLoginShowClose("quit", "phone_onekey");
            // A close is delivered as a response built from the close error and posted to the
            // activity-scoped cache, the same channel that carries login results.
            if(getActivity() != null && !getActivity().isFinishing()){
                UserInfoResponse response = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getCloseError().createUserInfoResponse();
                ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(response);
            }
        } else if(id == R.id.img_back) {
            // Navigation happens before the close event is reported, and findNavController(v)
            // resolves the controller from the clicked view.
            Navigation.findNavController(v).navigateUp();
            AccountEventReporter.reportLoginShowClose("back", "phone_onekey");
        }
    }

    private void onMoreClicked(){
        // The source is set before navigating so the next screen's show event can be attributed to
        // this link.
        source = "home";
        AccountEventLogger.reportLinkDirect("phone_onekey", "home", "mobile_item");
        navigateToMain(true, true);
    }

    /**
     * Rebuilds both lists from scratch in a fixed order: 4, 2, 1, 3, 16. Types are skipped when
     * LoginTypeChecker disables them, or for 1 when the secure service forbids visitors. With all
     * allowed, 4 and 2 are exposed and 1, 3 and 16 folded; with 4 disabled, 2 and 1 are exposed
     * and 3 and 16 folded.
     */
    private void buildLoginTypes() {
        exposedLoginTypes.clear();
        foldedLoginTypes.clear();
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        //是否可以展示访客选项
        boolean canShowVisitor = true;
        ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        if (secureService != null) {
            canShowVisitor = secureService.canShowVisitor();
        }

        if (!LoginTypeChecker.isDisabled(4)) {
            addLoginType(new IdNameKey(4, context.getResources().getString(com.bytedance.ttgame.sdk.module.account.platform.api.R.string.gsdk_account_dy_login)));
        }
        addLoginType(new IdNameKey(2, context.getResources().getString(com.bytedance.ttgame.sdk.module.account.platform.api.R.string.gsdk_account_mobile_login)));
        if (canShowVisitor) {
            addLoginType(new IdNameKey(1, context.getResources().getString(R.string.gsdk_account_visitor_login)));
        }
        if (!LoginTypeChecker.isDisabled(3)) {
            addLoginType(new IdNameKey(3, context.getResources().getString(com.bytedance.ttgame.sdk.module.account.platform.api.R.string.gsdk_account_tt_login)));
        }
        if (!LoginTypeChecker.isDisabled(16)) {
            addLoginType(new IdNameKey(16, context.getResources().getString(com.bytedance.ttgame.sdk.module.account.platform.api.R.string.gsdk_account_taptap_login)));
        }
        // Both arrays are reset first, so an empty list leaves null for the events instead of
        // names from an earlier build.
        exposedPlatformNames = null;
        foldedPlatformNames = null;
        if(exposedLoginTypes != null && !exposedLoginTypes.isEmpty()){
            exposedPlatformNames = new String[exposedLoginTypes.size()];
            for(int i = 0 ; i < exposedLoginTypes.size(); i++){
                IdNameKey loginTypeItem = exposedLoginTypes.get(i);
                String loginTypeName = LoginPlatformUtil.getPlatformNameByUserType(loginTypeItem.id);
                exposedPlatformNames[i] = loginTypeName;
            }
        }

        if(foldedLoginTypes != null && !foldedLoginTypes.isEmpty()){
            foldedPlatformNames = new String[foldedLoginTypes.size()];
            for(int i = 0 ; i < foldedLoginTypes.size(); i++){
                IdNameKey loginTypeItem = foldedLoginTypes.get(i);
                String loginTypeName = LoginPlatformUtil.getPlatformNameByUserType(loginTypeItem.id);
                foldedPlatformNames[i] = loginTypeName;
            }
        }
    }

    private void showLoginTypePanel(LinearLayout v) {
        // The panel object is created once and reused if the layout is shown again.
        if (loginTypePanel == null) {
            loginTypePanel = new LoginWayPanel();
        }

        loginTypePanel.addLoginWays(getActivity(), v, exposedLoginTypes, foldedLoginTypes, new LoginWayPanel.LoginWayListener() {
            @Override
            public void onWaySelected(int userType) {
                // Choosing type 2 on the panel does not start the one-tap login; it leaves for the
                // main login page, like the more link.
                if (userType != 2) {
                    loginWithType(userType);
                } else {
                    OneClickLoginFragment.this.onMoreClicked();
                }
            }

            @Override
            public void onMoreClicked() {
                // Expansion runs at most once: it animates the scroll view, appends each folded
                // entry not already exposed, and empties the folded list.
                if(!isExpanded){
                    isExpanded = true;
                    loginTypePanel.animateExpand(loginTypeScrollView);
                    for (IdNameKey loginTypeItem : foldedLoginTypes) {
                        if (!exposedLoginTypes.contains(loginTypeItem)) {
                            exposedLoginTypes.add(loginTypeItem);
                        }
                    }
                    foldedLoginTypes.clear();
                }

            }
        });
    }

    private void loginWithType(int userType) {
        // Every login path stops here when the protocol box is unticked: a hint toast is built
        // with the unchecked message, the attempt is reported for this user type, and nothing else
        // runs.
        if (!protocolCheckBox.isChecked()) {
            GAccountToast.newBuilder(getActivity(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_protection_unchecked_tips));
            AccountEventLogger.reportPolicyAgreementToast(userType);
            return;
        }
        String loginWay = LoginPlatformUtil.getPlatformNameByUserType(userType);
        // The login type and way are written to the config service before any login starts. The
        // way is the platform name for the user type.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("phone_one_click");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(loginWay);
        switch (userType) {
            case 4: // 抖音

                //设置抖音登录loading态;
                ViewModelProviders.of(getActivity()).get(BooleanStateViewModel.class).setFlag(true);
                if (getActivity() == null || getActivity().isFinishing()) return;
                LoadingDialogHelper.showLoadingDialog(getActivity());
                // Each third-party login dismisses the loading dialog on both outcomes, then posts
                // the response to the activity cache only if the host is still alive. Success and
                // failure therefore take the same route out of this fragment.
                LoginFacade.INSTANCE.loginByUserType(getActivity(), "phone_onekey", 4, "phone_one_click", douyinLoginText, new ICallback<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);
                    }

                    @Override
                    public void onFailed(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);
                    }

                });
                break;
            case 3: // 头条
                if (getActivity() == null || getActivity().isFinishing()) return;
                LoadingDialogHelper.showLoadingDialog(getActivity());
                // Same flow as user type 4, but without the loading flag; the stored expose/fold
                // marker for type 3 goes with the call.
                LoginFacade.INSTANCE.loginByUserType(getActivity(), "phone_onekey", 3, "phone_one_click", tiktokLoginText, new ICallback<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);
                    }

                    @Override
                    public void onFailed(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);
                    }

                });
                break;
            case 16: // TapTap
                if (getActivity() == null || getActivity().isFinishing()) return;
                LoadingDialogHelper.showLoadingDialog(getActivity());
                // Same flow again for user type 16, passing its own expose/fold marker.
                LoginFacade.INSTANCE.loginByUserType(getActivity(), "phone_onekey", 16, "phone_one_click", taptapLoginText, new ICallback<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);

                    }

                    @Override
                    public void onFailed(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);
                    }

                });
                break;
            case firstType:
                // Visitor login is handed off entirely to LoginMainHelper, with no loading dialog
                // or callback here.
                LoginMainHelper.checkVisitorLogin(getActivity(), visitorLoginText, "phone_onekey", "phone_one_click");
                break;
            case secondType:
                // A new PhoneOneKeyLoginManager is created per attempt; only its callback decides
                // what happens next.
                LoadingDialogHelper.showLoadingDialog(getActivity());
                PhoneOneKeyLoginManager oneClickLoginHelper = new PhoneOneKeyLoginManager();
                oneClickLoginHelper.loginOneKey(getActivity(), new ICallback<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);

                    }

                    @Override
                    public void onFailed(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        // The failure message is given to the toast builder for every failure code
                        // before the code is checked.
                        GAccountToast.newBuilder(getActivity(), data.message);
                        //其他错误码需要跳转到主页面
                        int code = data.code;
                        // Code -101022 posts the response to the activity cache. Code -103001
                        // stays on this screen after the toast. Every other code moves to the main
                        // login page without the other-login-types route, keeping this screen's
                        // back-button setting.
                        switch (code) {
                            case -101022:
                                if (getActivity() == null || getActivity().isFinishing()) return;
                                ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);
                                break;
                            case -103001:
                                break;
                            default:
                                navigateToMain(needShowBack, false);
                        }
                    }

                });
                break;
            default:
                // Any user type not listed above goes through loginByUserType with an empty
                // marker, using the same dismiss-then-post handling.
                if (getActivity() == null || getActivity().isFinishing()) return;
                LoadingDialogHelper.showLoadingDialog(getActivity());
                LoginFacade.INSTANCE.loginByUserType(getActivity(), "phone_onekey", userType, "phone_one_click", "", new ICallback<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);

                    }

                    @Override
                    public void onFailed(UserInfoResponse data) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ViewModelProviders.of(getActivity()).get(AccountViewModel.class).getUserInfoCache().setValue(data);
                    }

                });
                break;
        }

    }

    /**
     * 设置好协议名称
     *
     * @param textView 显示协议文字的TextView
     * @param str      包含原文字的字符串
     */
    private void setProtocolText(TextView textView, String str) {
        try {
            // Adds a clickable span over each of the three agreement titles in the sentence. If a
            // title is not found, indexOf gives -1 and setSpan throws; the catch logs it and the
            // TextView keeps its previous text.
            SpannableStringBuilder msp = new SpannableStringBuilder(str);
            msp.setSpan(new HyperlinkClickableSpan(this::openServiceProtocol,
                            ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_base_color_999999)),
                    str.indexOf(serviceAgreementText), str.indexOf(serviceAgreementText) + serviceAgreementText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ICloudService cloudConfig = ModuleManager.INSTANCE.getService(ICloudService.class);
            // The cloud config service is looked up once and captured, so the user-agreement and
            // privacy links read their URLs when tapped rather than when the text is built.
            msp.setSpan(new HyperlinkClickableSpan(view -> openUserProtocol(cloudConfig, view),
                            ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_base_color_999999)),
                    str.indexOf(userAgreementText), str.indexOf(userAgreementText) + userAgreementText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            msp.setSpan(new HyperlinkClickableSpan(view -> openPrivacyPolicy(cloudConfig, view),
                            ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_base_color_999999)),
                    str.indexOf(privacyPolicyText), str.indexOf(privacyPolicyText) + privacyPolicyText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (textView != null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance()); // 不设置link无法跳转
                // A transparent highlight stops a colored block from flashing over a link when it
                // is tapped.
                textView.setHighlightColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(android.R.color.transparent));
                textView.setText(msp);
            }
        } catch (Exception e) {
            LoginLogger.e(logTag,e);
        }
    }

    /**
     * Display titles of the three agreements. They are used both to locate the spans in
     * setProtocolText and as the page titles passed to the protocol panel.
     */
    public String serviceAgreementText = "";
    public String userAgreementText = "";
    public String privacyPolicyText = "";

    private void openServiceProtocol(View v) {
        // The service agreement is opened with index 1, and the value given as its URL is the
        // carrier-specific string from getCarrierProtocolName, which is empty for an unknown
        // carrier.
        openProtocolPage(getActivity(), buildProtocolList(serviceAgreementText, getCarrierProtocolName()), 1);
    }

    private void openUserProtocol(ICloudService cloudConfig, View v) {
        // Index 3 marks the user agreement; its URL comes from cloud config when the link is
        // tapped.
        openProtocolPage(getActivity(), buildProtocolList(userAgreementText, cloudConfig.userProtocolUrl()), 3);
    }

    private void openPrivacyPolicy(ICloudService cloudConfig, View v) {
        // Index 2 marks the privacy policy; its URL also comes from cloud config when the link is
        // tapped.
        openProtocolPage(getActivity(), buildProtocolList(privacyPolicyText, cloudConfig.privatePolicyUrl()), 2);
    }

    /**
     * 构建协议信息列表
     *
     * @param protocolName 协议名
     * @param protocolUrl  协议链接
     * @return 协议信息列表
     */
    private ArrayList<ProtocolInfo> buildProtocolList(String protocolName, String protocolUrl) {
        // Always a single-entry list, as the protocol panel takes its input as a list.
        ArrayList<ProtocolInfo> list = new ArrayList<>();
        ProtocolInfo protocolInfo = new ProtocolInfo();
        protocolInfo.protocolTitle = protocolName;
        protocolInfo.protocolUrl = protocolUrl;
        list.add(protocolInfo);
        return list;
    }

    private String getCarrierProtocolName() {
        // Returns empty when the "onekey" authorize service is missing, its data bundle is null,
        // or the carrier key is not telecom, mobile or unicom.
        IThirdAuthorizeService authorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "onekey");
        if (authorizeService == null) {
            return "";
        }
        Bundle bundle = authorizeService.getData();
        String operatorType = "";
        if (bundle != null) {
            operatorType = bundle.getString("carrier", "");
        }
        String carrierName = "";
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();

        switch (operatorType) {
            case "telecom":
                carrierName = context.getResources().getString(R.string.gsdk_account_ct_protocol);
                break;
            case "mobile":
                carrierName = context.getResources().getString(R.string.gsdk_account_cm_protocol);
                break;
            case "unicom":
                carrierName = context.getResources().getString(R.string.gsdk_account_cu_protocol);
                break;
            default:
                break;

        }
        return carrierName;
    }

    /**
     * 跳转到协议WebView页
     *
     * @param context      上下文
     * @param protocolList 协议列表
     * @param index        选中协议的坐标
     */
    public void openProtocolPage(Activity context, ArrayList<ProtocolInfo> protocolList, int index) {
        // The source is updated before the activity check, so a tap on a closing screen still
        // changes the source for the next show event.
        switch (index) {
            case 1:
                source = "service_protocol";
                break;
            case 2:
                source = "privacy_policy";
                break;
            case 3:
                source = "user_protocol";
                break;
            default:
                break;
        }
        if (context == null || context.isFinishing()) {
            return;
        }
        // The panel's inputs are attached as extras on the host activity's own intent, a
        // protocol_from marker of 1 and the list, before openProtocolPanel is called with a null
        // second argument.
        context.getIntent().putExtra("protocol_from", 1);
        context.getIntent().putExtra("protocol_info", protocolList);
        ModuleManager.INSTANCE.getService(IProtocolService.class).openProtocolPanel(context, null);
    }

    /**
     * Maps the same carrier key to the name under which ProtocolStatusCache stores the checkbox
     * state. Both onResume and the checkbox listener skip the cache when this returns empty.
     */
    private String getProtocolStatusType() {
        IThirdAuthorizeService authorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "onekey");
        if (authorizeService == null) {
            return "";
        }
        Bundle bundle = authorizeService.getData();
        String operatorType = "";
        if (bundle != null) {
            operatorType = bundle.getString("carrier", "");
        }
        String protocolType = "";
        switch (operatorType) {
            case "telecom":
                protocolType = "protocol_status_ctcc";
                break;
            case "mobile":
                protocolType = "protocol_status_cmcc";
                break;
            case "unicom":
                protocolType = "protocol_status_cucc";
                break;
            default:
                break;
        }
        return protocolType;
    }

    /**
     * Gives a fixed carrier label for the three known carrier keys and an empty string otherwise;
     * the label is inserted into the certification tip and the service agreement title.
     */
    private String getCarrierOperatorName() {
        IThirdAuthorizeService authorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "onekey");
        if (authorizeService == null) {
            return "";
        }
        Bundle bundle = authorizeService.getData();
        String operatorType = "";
        if (bundle != null) {
            operatorType = bundle.getString("carrier", "");
        }
        String operatorName = "";
        switch (operatorType) {
            case "telecom":
                operatorName = "电信";
                break;
            case "mobile":
                operatorName = "移动";
                break;
            case "unicom":
                operatorName = "联通";
                break;
            default:
                break;

        }
        return operatorName;
    }

    private void navigateToMain(boolean needShowBack, boolean needShowOtherLoginTypes) {
        // The bundle uses the same argument keys this fragment reads, so the main page gets the
        // back-button flag and "phone_onekey" as its source.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_need_shou_back", needShowBack);
        bundle.putString("source", "phone_onekey");
        if (getActivity() == null || getActivity().isFinishing()) return;
        NavController navController = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
        if (navController != null) {
            NavDestination destination = navController.getCurrentDestination();
            // Navigates only while this screen is still the current destination, which stops a
            // repeated click or late callback from firing an action that is invalid from another
            // destination.
            if (destination != null && destination.getId() == R.id.oneclick_login) {
                // True takes the route used by the more link; false takes the "not_back" route
                // used after a failed one-tap login.
                if (needShowOtherLoginTypes) {
                    navController.navigate(R.id.oneclick_login_to_main, bundle);
                } else {
                    navController.navigate(R.id.oneclick_login_to_main_not_back, bundle);
                }
            }
        }

    }

    @Override
    public int getRootResId() {
        return R.id.my_nav_host_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared one-key login manager when this fragment is destroyed.
        OneKeyLoginManager.getInstance().release();
    }

    private void addLoginType(IdNameKey loginTypeItem) {
        // The first two distinct types are exposed, and later ones are folded. Duplicates are
        // detected through IdNameKey equality and ignored, so their marker is not rewritten.
        if(exposedLoginTypes != null &&  exposedLoginTypes.size() < 2){
            if(!exposedLoginTypes.contains(loginTypeItem)){
                exposedLoginTypes.add(loginTypeItem);
                setLoginTypeText(loginTypeItem.id, "expose");
            }
            return;
        }

        if(foldedLoginTypes != null){
            if(!foldedLoginTypes.contains(loginTypeItem)){
                foldedLoginTypes.add(loginTypeItem);
                setLoginTypeText(loginTypeItem.id, "fold");
            }
        }
    }

    private void setLoginTypeText(int loginType, String type){
        // Only user types 16, 4, 3 and 1 keep a marker; type 2 and any other type are ignored.
        switch (loginType){
            case 16:
                taptapLoginText = type;
                break;
            case 4:
                douyinLoginText = type;
                break;
            case 3:
                tiktokLoginText = type;
                break;
            case 1:
                visitorLoginText = type;
                break;
        }
    }

    ///////////////////协议选择相关逻辑///////////////////////
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves the checkbox state as the string "true" or "false" under key_cb_agree_protocol in
        // the "Login" preferences.
        AccountPreferences.putValue("Login",
                "key_cb_agree_protocol",
                String.valueOf(isChecked));

    }

    private void prefetchLoginInfo(TextView serviceProtocolText) {
        // The loading dialog is shown only when the host is a live LoginActivity, but the prefetch
        // itself starts in every case.
        if(getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof LoginActivity) {
            LoadingDialogHelper.showLoadingDialog(getActivity());
        }
        PhoneOneKeyLoginManager oneClickLoginHelper = new PhoneOneKeyLoginManager();
        oneClickLoginHelper.prefetchPhoneNumber(new StatusCallback() {
            @Override
            public void onComplete(boolean result, String phone, String currentNetType) {
                // Fills the hidden views in the same order as the direct path in onViewCreated,
                // then reveals the content group.
                chooseLoginLayout();
                phoneNumber = phone;
                netType = currentNetType;
                operatorName = getCarrierOperatorName();
                serviceAgreementText = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_operator_service_agreement);
                serviceAgreementText = String.format(serviceAgreementText, operatorName);
                contentGroup.setVisibility(View.VISIBLE);
                phoneNumberView.setText(phoneNumber);
                operatorIdentView.setText(String.format(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_operator_certification_tip), operatorName));
                String content = String.format(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_login_agreement), serviceAgreementText);
                setProtocolText(serviceProtocolText, content);
                // Cleared so the fragment now behaves like the direct path.
                isNeedPrefetchCode = false;
                // The elapsed time since the login call started is reported once, and then the
                // start time is reset to 0 so later shows report 0. For example, with a start of
                // 1000 ms and a current time of 1750 ms, the reported duration is 750.
                if(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStartSendLoginCallTime() != 0){
                    AccountEventLogger.logLoginShowWithDurations(0,
                            "phone_onekey", exposedPlatformNames, foldedPlatformNames, 0, System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStartSendLoginCallTime(), source);
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setStartSendLoginCallTime(0);
                }else{
                    AccountEventLogger.logLoginShowWithDurations(0,
                            "phone_onekey", exposedPlatformNames, foldedPlatformNames, 0, 0, source);
                }
                // The first show time is set only while it is still 0, so later shows keep the
                // earliest value.
                if(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getFirstLoginShowTime() == 0){
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(System.currentTimeMillis());
                }
                source = "";
                LoadingDialogHelper.dismissLoadingDialog();

            }

            @Override
            public void onFailure(GSDKError error) {
                //页面已关闭则不进行后续操作
                if(getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof LoginActivity)) return;
                LoadingDialogHelper.dismissLoadingDialog();
                NavController navController = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
                NavGraph navGraph = navController.getNavInflater().inflate(R.navigation.nav_not_login_graph);
                oneClickLoginHelper.routeByAbType((LoginActivity) getActivity(), dyAbValue, navGraph, navController);


            }
        });
    }
}
