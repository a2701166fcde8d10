/*
 * Hosts the login screen. On creation it picks where the navigation graph starts: a preset main
 * screen, an automatic login attempt, the saved-account switcher, or a one-click screen chosen
 * from an A/B experiment value. Login outcomes meet in one LiveData of UserInfoResponse held by
 * AccountViewModel. The auto-login callbacks and the back-press handler write to it with setValue,
 * and the observer registered in onCreate turns each value into a posted LoginStatusEvent, a
 * dialog, a toast or finishing the activity. Fullscreen is reapplied on every system UI change,
 * and onDestroy releases the dialog, the shared countdown timer and the douyin authorization
 * service.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.passport.IBdTuringService;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.DyOneClickLoginFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginMainFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginWithPwdFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.OneClickLoginFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.ResetPasswordFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.SharkCheckPhoneCode;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.SharkCheckPhonePwdFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.SwitchAccountFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.VerifyFragment;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.account.platform.api.DyAbType;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;
import com.bytedance.ttgame.sdk.module.ui.CnBaseActivity;
import com.google.gson.Gson;

import gsdk.impl.account.toutiao.AccountLoginRepository;
import gsdk.impl.account.toutiao.OneClickLoginHelper;
import gsdk.impl.account.toutiao.PhoneOneKeyLoginManager;
import gsdk.impl.account.toutiao.LoginErrorMessages;
import gsdk.impl.account.toutiao.LoginCodeHelper;
import gsdk.impl.account.toutiao.BooleanStateViewModel;
import gsdk.impl.account.toutiao.AccountViewModel;
import gsdk.impl.account.toutiao.AccountViewModelFactory;
import gsdk.impl.account.toutiao.UserInfoSwitchViewModel;
import gsdk.impl.account.toutiao.LoadingDialogHelper;
import gsdk.impl.account.toutiao.AccountEventLogger;
import gsdk.impl.account.toutiao.AccountEventReporter;
import gsdk.impl.account.toutiao.CustomerServiceLauncher;
import gsdk.impl.account.toutiao.KeyboardHelper;
import gsdk.impl.account.toutiao.ProtocolStatusCache;
import gsdk.impl.account.toutiao.AccountServiceHolder;
import gsdk.impl.account.toutiao.AccountResponseManager;
import gsdk.impl.account.toutiao.LoginHelper;
import gsdk.impl.account.toutiao.LoginFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends CnBaseActivity {
    /**
     * Tag passed to LoginLogger when the experiment value is logged.
     */
    private final String pageName = "gsdk_account_login_activity";

    private AccountViewModel loginViewModel;
    /**
     * Activity-scoped ViewModel whose flag, when true, makes onCreate open the graph at the main
     * destination and skip both auto login and the history lookup.
     */
    private BooleanStateViewModel startupViewModel;
    public static int pendingRequestCode = -1;
    /**
     * navGraph and navController are assigned only when the nav host fragment is found; the
     * navigation helpers check them for null before use.
     */
    NavGraph navGraph;
    NavController navController;
    List<UserInfoData> historyAccounts = new ArrayList<>();
    private UserInfoSwitchViewModel loginTask;
    private boolean isLoginInProgress = false;
    private ViewModelProvider.Factory viewModelFactory;
    /**
     * Created lazily on the first cancellation tip and reused after that; onDestroy dismisses it.
     */
    private BaseDialogCancelable cancelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reference is weak, so registering the dialog context does not by itself keep this
        // activity from being garbage collected after it is destroyed.
        ModuleManager.INSTANCE.getService(IBdTuringService.class).registerDialogContext(new WeakReference<>(this));
        setContentView(R.layout.activity_login);
        enterFullscreen();
        // Showing a system bar changes UI visibility, so the listener hides the bars again each
        // time the user reveals them.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                enterFullscreen();
            }
        });

        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("onCreate").build());
        }

        // ViewModelProviders returns the same instance across configuration changes, so the flag
        // read here can carry over from an earlier instance of this activity.
        startupViewModel = ViewModelProviders.of(this).get(BooleanStateViewModel.class);

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();
            // The graph is inflated here but only set right away in the first branch; the other
            // two branches set it later, from async callbacks, once a start destination is chosen.
            navGraph = navController.getNavInflater().inflate(R.navigation.nav_not_login_graph);
            if (startupViewModel.getFlag()) {
                navGraph.setStartDestination(R.id.main);
                navController.setGraph(navGraph);
            } else if (isAutoLoginEnabled()) {
                autoLogin();
            } else {
                observeHistoryAccount();
            }
        } else {
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null){
                ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("onCreate").setCurrentLogic("navHostFragment = null").build());
            }
        }

        // Built with a factory around a repository; later calls of
        // ViewModelProviders.of(this).get(AccountViewModel.class) without the factory return this
        // same instance, because the activity's ViewModelStore keys it by class.
        loginViewModel = ViewModelProviders.of(this, new AccountViewModelFactory(new AccountLoginRepository())).get(AccountViewModel.class);
        // Only observed while this activity is at least started, so values set while it is stopped
        // arrive on the next start.
        loginViewModel.getUserInfoCache().observe(this, (UserInfoResponse status) -> {
            // Dismissed before any check so that every outcome, including a null value, hides the
            // spinner shown by autoLogin or loadAbExperimentValue.
            LoadingDialogHelper.dismissLoadingDialog();
            if (status == null) {
                if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                    ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("onCreate").setCurrentLogic("getLoginLiveData, status = null").build());
                }
                return;
            }

            // Success needs both code 0 and non-null data; code 0 with null data goes to the error
            // branch.
            if (status.code == 0 && status.data != null) {
                UserInfoData loginUserInfo = status.data;
                // call appLog
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).appLogUpdateCustomHeaders();
                // The current user is stored before the event is built, so result.data reads back
                // the converted user just stored.
                AccountResponseManager.getInstance().setCurrentUserInfo(AccountResponseManager.getInstance().toTTUserInfo(loginUserInfo));
                    TTUserInfoResult result = new TTUserInfoResult();
                    result.data = AccountResponseManager.getInstance().getCurrentUserInfo();
                    result.gsdkError = new GSDKError(status.code, status.message);
                    LoginStatusEvent event = new LoginStatusEvent(result, getLoginMode());
                    // Listeners receive the success result together with the mode from
                    // getLoginMode, and the activity then closes itself.
                    EventBus.getDefault().post(event);
                ProtocolStatusCache.resetStatusIfDefaultSelect();
                finish();
            } else {
                if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                    ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("onCreate").setCurrentLogic("loginViewModel-observer, status: " + new Gson().toJson(status)).build());
                }
                // On any failure the in-progress flag is cleared before the error is converted, so
                // a new login can start.
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                GSDKError error = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(status);
                // -101022 keeps the activity open and shows the cancellation dialog with the
                // converted message, while -102801 posts the failure as a LoginStatusEvent and
                // closes it.
                if (error.getCode() == -101022){
                    showCancellationTip(error.getMessage());
                }else if(error.getCode() == -102801){
                    TTUserInfoResult result = new TTUserInfoResult();
                    result.gsdkError = error;
                    LoginStatusEvent event = new LoginStatusEvent(result, getLoginMode());
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    // Any other code is shown as a toast, then the unique id is cleared to an
                    // empty string and the log headers are refreshed, and the user stays on the
                    // current screen.
                    LoginErrorMessages.showErrorToast(LoginActivity.this, error.getCode(), error.getMessage());
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId("");
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                }
            }
        });
    }

    public void enterFullscreen() {
        //全屏展示：
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The LAYOUT flags let content draw under the bars, HIDE_NAVIGATION and FULLSCREEN hide
        // them, and IMMERSIVE_STICKY makes a swipe show them only for a moment.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected String provideScreenOrientation() {
        // An empty string is returned when no SDK config is available.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().screenOrientation;
        } else {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded before logging so that account services waiting for it are
        // handled first.
        AccountServiceHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null){
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("onActivityResult").setCurrentLogic("requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data).build());
        }
    }

    // 是否自动登录
    private boolean isAutoLoginEnabled() {
        // Reads the is_auto_login preference, which counts as false when it was never stored.
        return SpUtil.getSharedPreferences("is_auto_login", getApplicationContext(), false);
    }

    private void autoLogin() {
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null){
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("autoLogin").build());
        }

        // The spinner stays up until the observer or a navigation helper dismisses it.
        LoadingDialogHelper.showLoadingDialog(this);

        LoginFacade.INSTANCE.loginAuto(new ICallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse result) {
                // 通知change status
                notifySuccess(result);
            }

            @Override
            public void onFailed(UserInfoResponse result) {
                notifyFailure(result);
            }

            // Pushing the response into the shared LiveData hands success to the observer in
            // onCreate, which posts the event and finishes.
            void notifySuccess(UserInfoResponse entity) {
                AccountViewModel vm = ViewModelProviders.of(LoginActivity.this).get(AccountViewModel.class);
                MutableLiveData<UserInfoResponse> data = vm.getUserInfoCache();
                // 通知
                data.setValue(entity);

            }

            // Failure both chooses a new start screen and pushes the response into the LiveData,
            // so the observer's error branch also runs (toast, dialog or finish).
            void notifyFailure(UserInfoResponse entity) {
                if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                    ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("autoLogin").setCurrentLogic("LoginWithUIManager, onFailed: " + new Gson().toJson(entity)).build());
                }
                // error码转换
                GSDKError error = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(entity);

                Bundle bundle = new Bundle();
                // Example: code -101001 puts need_delete_first_account=true into the bundle and
                // falls through to open switch_account with it; -105030 routes by experiment value
                // instead; any other code opens switch_account with an empty bundle.
                switch (error.getCode()) {
                    case -105030:
                        loadAbExperimentValue();
                        break;
                    case -101001:
                        bundle.putBoolean("need_delete_first_account", true);
                        // 继续执行 default，跳转切换账号页
                    default:
                        navigateToWithArgs(R.id.switch_account, bundle);
                        break;
                }

                AccountViewModel vm = ViewModelProviders.of(LoginActivity.this).get(AccountViewModel.class);
                MutableLiveData<UserInfoResponse> data = vm.getUserInfoCache();
                // 通知
                data.setValue(entity);
            }
        }, false);
    }

    private void navigateTo(int resId) {
        if (navGraph != null && navController != null) {
            navGraph.setStartDestination(resId);
            navController.setGraph(navGraph);
            LoadingDialogHelper.dismissLoadingDialog();
        }
    }

    /**
     * Setting a new start destination and resetting the graph replaces the back stack with that
     * screen as its root; the bundle becomes its arguments. If either nav object is null nothing
     * happens and the spinner stays up.
     */
    private void navigateToWithArgs(int resId, Bundle bundle) {
        if (navGraph != null && navController != null) {
            navGraph.setStartDestination(resId);
            navController.setGraph(navGraph, bundle);
            LoadingDialogHelper.dismissLoadingDialog();
        }
    }

    private void observeHistoryAccount() {
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("observeHistoryAccount").build());
        }

        // Only reached when the nav host was found, which is why navGraph and navController are
        // used below without null checks.
        LoginHelper.INSTANCE.getHistoryAccounts(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(List<UserInfoData> result) {
                // 通知change status
                notifySuccess(result);
            }

            @Override
            public void onFailed(List<UserInfoData> result) {
                notifyFailure(result);
            }

            void notifySuccess(List<UserInfoData> list) {
                if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                    ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("observeHistoryAccount").setCurrentLogic("getHistoryAccounts - onSuccess, result is empty: " + (list == null || list.isEmpty())).build());
                }

                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);

                // A null or empty history falls back to experiment-based routing; one or more
                // saved accounts open the switch_account screen.
                if (list == null || list.isEmpty()) {
                    // 加载ab
                    loadAbExperimentValue();
                } else {
                    navGraph.setStartDestination(R.id.switch_account);
                    navController.setGraph(navGraph);
                }
            }

            // A failed history lookup is treated like an empty history.
            void notifyFailure(List<UserInfoData> result) {

                if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                    ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("observeHistoryAccount").setCurrentLogic("getHistoryAccounts - onFailed, exception: " + result).build());
                }

                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);

                // 加载ab
                loadAbExperimentValue();
            }
        });
    }

    // 拦截返回事件
    public boolean handleBackPress() {
        // Decides whether the login screen consumes a back press; true means the press is
        // swallowed.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        List<Fragment> childs = navHostFragment.getChildFragmentManager().getFragments();
        if (childs == null || childs.isEmpty()) {
            return false;
        }

        // While the nav host has back-stack entries, false is returned so back pops the stack
        // normally.
        if (navHostFragment.getChildFragmentManager().getBackStackEntryCount() != 0) {
            return false;
        }

        // The first child fragment of the nav host is taken as the screen currently shown.
        Fragment current = childs.get(0);
        if (current == null) {
            return false;
        }

        if (current instanceof DyOneClickLoginFragment
                || current instanceof LoginMainFragment
                || current instanceof LoginWithPwdFragment
                || current instanceof OneClickLoginFragment
                || current instanceof ResetPasswordFragment
                || current instanceof SharkCheckPhoneCode
                || current instanceof SharkCheckPhonePwdFragment
                || current instanceof SwitchAccountFragment
                || current instanceof VerifyFragment
        ) {
            // While the login panel may not be closed, back is consumed and the panel stays.
            if (!LoginPanelManager.isCanBeClosed()) {
                return true;
            }
            // When closing is allowed, the close error is pushed into the shared LiveData so the
            // observer reports it, and false lets the default back handling run.
            UserInfoResponse response = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getCloseError().createUserInfoResponse();
            AccountViewModel vm = ViewModelProviders.of(this).get(AccountViewModel.class);
            MutableLiveData<UserInfoResponse> data = vm.getUserInfoCache();
            // 通知
            data.setValue(response);
            return false;
        }
        return false;
    }

    /**
     * 是否存在第三方账号
     */
    private boolean hasThirdPartyAccount(List<UserInfoData> list) {
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            UserInfoData info = list.get(i);
            if (info.userType == 4 || info.userType == 3 || info.userType == 16) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch before normal dispatch; calling super keeps the usual
        // delivery to views.
        KeyboardHelper.handleTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getRootResId() {
        return 0;
    }

    /**
     * Mode value placed in every LoginStatusEvent this activity posts.
     */
    public int getLoginMode() {
        return 1;
    }

    /**
     * 展示账号注销相关提示
     *
     * @param message 提示文案，为空时使用默认文案
     */
    public void showCancellationTip(String message) {
        String tips;
        // An empty or null message falls back to the default cancellation tip string.
        if(TextUtils.isEmpty(message)){
            tips = getApplicationContext().getResources().getString(R.string.gsdk_account_account_cancellation_tip);
        }else{
            tips = message;
        }
        if (cancelDialog == null) cancelDialog = new BaseDialogCancelable(this);
        // The first button opens customer service and the second closes the dialog without further
        // action.
        cancelDialog.show(
                tips,
                getApplicationContext().getResources().getString(R.string.gsdk_account_contact_service),
                getApplicationContext().getResources().getString(R.string.gsdk_account_cancel),
                this::openCustomerService,
                LoginActivity::doNothing
        );
    }
    private static void doNothing() {
        //donothing
    }

    private void openCustomerService() {
        // The recovery request is reported before the customer service page is launched.
        AccountEventReporter.reportRecoverRequest();
        CustomerServiceLauncher.showCustomerService(this, "https://support.example");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancelDialog != null) {
            cancelDialog.dismissLifecycleDialog();
        }
        // The countdown timer is a static field shared across screens, so it is cancelled and
        // cleared here to keep it from running after this activity is gone.
        if (LoginCodeHelper.countDownTimer != null) {
            LoginCodeHelper.countDownTimer.cancel();
            LoginCodeHelper.countDownTimer = null;
        }

        // The service is looked up under the douyin key and skipped when none is registered.
        final IThirdAuthorizeService thirdAuthorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "douyin");
        if (thirdAuthorizeService != null) {
            thirdAuthorizeService.onDestroy();
        }
    }

    private void loadAbExperimentValue() {
        IABTestService abTestService = ModuleManager.INSTANCE.getService(IABTestService.class);
        // The experiment key comes from a string resource, and the value it returns picks the
        // first login screen in routeByAbValue.
        String abValue = abTestService.getExperimentValue(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.ab_douyin_onekey));
        LoginLogger.i(pageName, "ab value is:" + abValue);

        // The spinner is not shown once the activity is finishing.
        if (!isFinishing()) {
            LoadingDialogHelper.showLoadingDialog(LoginActivity.this);
        }

        // The routing delay is the wait time reported by the secure service, or 0 when that
        // service is absent, in which case routing is still posted rather than run inline.
        long sleepTime = 0;
        if (ModuleManager.INSTANCE.getService(ISecureService.class) != null){
            sleepTime = ModuleManager.INSTANCE.getService(ISecureService.class).emulatorJudgmentWaitTime();
        }
        // A Handler made without arguments posts to the looper of the calling thread, so
        // routeByAbValue runs on that thread after the delay.
        new Handler().postDelayed(() -> routeByAbValue(abValue), sleepTime);
    }

    private void routeByAbValue(String abValue) {
        // Each comparison calls equals on the enum value, so a null abValue matches nothing and
        // reaches the final branch.
        if (DyAbType.ONLY_PHONE_ONE_CLICK.getValue().equals(abValue) || DyAbType.FIRST_PHONE_SECOND_DY.getValue().equals(abValue) ){
            LoadingDialogHelper.dismissLoadingDialog();
            Bundle bundle = new Bundle();
            bundle.putString("dy_ab_value", abValue);
            bundle.putBoolean("is_need_prefetch_code", true);
            // Phone-first values open the one-click screen with the experiment value and a request
            // to prefetch the code.
            navigateToWithArgs(R.id.oneclick_login, bundle);
        } else if (DyAbType.FIRST_DY_SECOND_PHONE.getValue().equals(abValue) || DyAbType.ONLY_DY_ONE_CLICK.getValue().equals(abValue)){
            // Douyin-first values hand the graph and controller to the helper, which chooses the
            // screen itself; the spinner is not dismissed in this branch.
            new OneClickLoginHelper().handleLoginFlow(this, abValue, navGraph, navController);
        } else if (DyAbType.FIXED_DY_ONE_CLICK.getValue().equals(abValue)){
            LoadingDialogHelper.dismissLoadingDialog();
            if (navGraph != null && navController != null) {
                navGraph.setStartDestination(R.id.dy_oneclick_login);
                navController.setGraph(navGraph);
            }
        } else {
            // Any value not matched above starts the phone one-key flow as if the phone-only value
            // had been returned.
            PhoneOneKeyLoginManager phoneOneKeyLoginManager = new PhoneOneKeyLoginManager();
            // 调用一键登录流程的方法
            phoneOneKeyLoginManager.startLogin(this, DyAbType.ONLY_PHONE_ONE_CLICK.getValue(), navGraph, navController);
        }
    }

}
