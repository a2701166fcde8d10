/*
 * Shows the most recently used locally stored account with its nickname and last login time. From
 * there the user can enter the game with that account, pick another account from a popup list,
 * delete history entries, or move to phone one-key login or the main login page. Accounts arrive
 * through the fragment-scoped AccountViewModel2 LiveData and are copied once into the shared
 * accounts list, which backs the popup adapter. Login, close and deletion outcomes leave this
 * screen by being posted to the activity-scoped AccountViewModel's user info cache. Deletion
 * callbacks edit the same list and can replace the navigation graph once no account is left.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.DpUtils;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.manager.RecyclerLinearLayoutManager;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;

import gsdk.impl.account.toutiao.UserInfoRepository;
import gsdk.impl.account.toutiao.AccountSwitchRepository;
import gsdk.impl.account.toutiao.HistoricalAccountBinder;
import gsdk.impl.account.toutiao.OnItemDeleteListener;
import gsdk.impl.account.toutiao.OnItemClickListener2;
import gsdk.impl.account.toutiao.StatusCallback;
import gsdk.impl.account.toutiao.AddAccountViewBinder;
import gsdk.impl.account.toutiao.PhoneOneKeyLoginManager;
import gsdk.impl.account.toutiao.AccountViewModel;
import gsdk.impl.account.toutiao.AccountViewModel2;
import gsdk.impl.account.toutiao.AccountViewModelFactory2;
import gsdk.impl.account.toutiao.LoadingDialogHelper;
import gsdk.impl.account.toutiao.AccountEventLogger;
import gsdk.impl.account.toutiao.AccountEventReporter;
import gsdk.impl.account.toutiao.ImageLoader;
import gsdk.impl.account.toutiao.DateUtils2;
import gsdk.impl.account.toutiao.LoginHelper;
import gsdk.impl.account.toutiao.LoginFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;

public class SwitchAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag passed to LoginLogger for this screen's log lines.
     */
    private String logTag = "gsdk_account_switch_account_fragment";
    /**
     * Created only the first time the popup is shown, so every notifyDataSetChanged call first
     * checks it for null.
     */
    private MultiTypeAdapter adapter;
    private AccountViewModel2 viewModel;
    /**
     * Holds up to six UserInfoData entries followed by one trailing String item, which the popup
     * renders as the use-another-account entry.
     */
    private List<Object> accounts = new ArrayList<>();
    private ImageView showAllCountImage;
    private TextView nicknameView;
    private TextView lastLoginTipView;
    private TextView lastLoginTimeView;
    private PopupWindow accountPopup;
    private RelativeLayout currentAccountLayout;
    /**
     * Account that the enter-game button logs into; set by setCurrentAccount and by tapping an
     * account in the popup.
     */
    private UserInfoData selectedAccount;
    /**
     * First account of the first non-empty load; deleting an account with the same userId posts a
     * -100000 result to the activity.
     */
    private UserInfoData topAccount;
    private TextView moreView;
    private Button enterGameButton;
    private ImageView backImage;
    private ImageView closeImage;
    private OnItemClickListener2 itemClickListener;
    private OnItemDeleteListener deleteListener;
    private ViewModelProvider.Factory viewModelFactory;
    private UserInfoRepository accountRepository;
    /**
     * Width in dp, converted to pixels and handed to the popup's RecyclerLinearLayoutManager.
     */
    public static int popupWidth = 227;
    /**
     * Two items means one account plus the trailing entry, the same threshold the enter-game check
     * and the deletion callback use.
     */
    public static final int MIN_ACCOUNT_COUNT = 2;
    /**
     * Compared with the loaded list size; at or above it, only the first six accounts are copied.
     */
    private int maxDisplayCount = 6;
    /**
     * Read from the arguments; when true the back arrow is shown and wired to navigateUp.
     */
    private boolean isSwitchAccount = false;
    /**
     * Read from the arguments; when true the first account is deleted right after the first
     * non-empty load.
     */
    private boolean needDeleteFirstAccount = false;
    private OnBackPressedCallback backPressedCallback;
    // 跳转去的登录方式，用于页面展示埋点
    private String pendingLoginSource = "";

    /**
     * Reads the two flags from the arguments and registers a back handler tied to this fragment's
     * lifecycle, so it stops receiving presses once the fragment is destroyed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            needDeleteFirstAccount = getArguments().getBoolean("need_delete_first_account", false);
            isSwitchAccount = getArguments().getBoolean("is_switch_account", false);
        }

        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LoginLogger.INSTANCE.d(logTag, "handleOnBackPressed");
                // Outside a live LoginActivity the callback disables itself, so the current press
                // ends here and later presses go to the dispatcher's other handlers.
                if (getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof LoginActivity)) {
                    backPressedCallback.setEnabled(false);
                    return;
                }
                LoginActivity loginActivity = (LoginActivity) getActivity();
                // The activity gets the first chance to handle back; only when it declines is a
                // close reported and the navigation stack popped.
                if (!loginActivity.handleBackPress()) {
                    AccountEventReporter.reportLoginShowClose("android_system_back", "history");
                    try {
                        // findNavController throws when no controller is attached to the view, so
                        // the exception is caught and logged instead of crashing.
                        NavController controller = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
                        controller.navigateUp();
                    } catch (Exception e) {
                        LoginLogger.e(logTag, e);
                    }
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    /**
     * Returns the navigation host view id, the same id used below to look up the NavController.
     */
    @Override
    public int getRootResId() {
        return R.id.my_nav_host_fragment;
    }


    /**
     * Inflates the layout and wires every clickable view to this fragment's onClick. The back
     * arrow is bound only in switch-account mode, so backImage stays null otherwise.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_switch_account, container, false);
        if (isSwitchAccount) {
            backImage = rootView.findViewById(R.id.img_back);
            backImage.setOnClickListener(this);
            backImage.setVisibility(View.VISIBLE);
        }
        showAllCountImage = rootView.findViewById(R.id.img_show_all_count);
        showAllCountImage.setImageResource(R.drawable.icon_down);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        lastLoginTipView = rootView.findViewById(R.id.tv_last_login_tip);
        lastLoginTimeView = rootView.findViewById(R.id.tv_last_login_time);
        currentAccountLayout = rootView.findViewById(R.id.rl_current_acount);
        currentAccountLayout.setOnClickListener(this);
        moreView = rootView.findViewById(R.id.tv_more);
        moreView.setOnClickListener(this);
        enterGameButton = rootView.findViewById(R.id.btn_enter_game);
        enterGameButton.setOnClickListener(this);
        closeImage = rootView.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the close button's space in the layout when the panel
        // cannot be closed.
        closeImage.setVisibility(LoginPanelManager.isCanBeClosed() ? View.VISIBLE : View.INVISIBLE);

        ImageView logoImage = rootView.findViewById(R.id.img_logo);
        if (logoImage != null) {
            ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
            // The logo URL comes from cloud config under "logo_url", with R.drawable.logo passed
            // to the loader alongside it.
            String logoUrl = (String) cloudService.fetchValue("logo_url");
            ImageLoader.loadImage(getActivity(), logoImage, logoUrl, R.drawable.logo);
        }
        return rootView;
    }


    /**
     * Builds the repository, factory and fragment-scoped view model, then starts observing the
     * user list with the view lifecycle owner. accounts is cleared first because the field
     * outlives a destroyed view; without this, returning to the page would treat the next SUCCESS
     * as a refresh instead of a first load.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountRepository = new AccountSwitchRepository();
        viewModelFactory = new AccountViewModelFactory2(accountRepository);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AccountViewModel2.class);
        accounts.clear();
        viewModel.getUserList().observe(getViewLifecycleOwner(), resource -> onAccountsResource(resource));
        viewModel.clearUserList();

        // 上报历史账号页展示
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStartSendLoginCallTime() != 0) {
            AccountEventLogger.logLoginShowWithDurations(1, "history", null,
                    null, 0, System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStartSendLoginCallTime(), pendingLoginSource);
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setStartSendLoginCallTime(0);
        } else {
            // pendingLoginSource was set by navigateToHome or navigateToPhoneLogin before leaving
            // this page, so the event records which page the user came back from. It is cleared
            // below so it applies to one show only.
            AccountEventLogger.logLoginShowWithFastLogin(1, "history", pendingLoginSource);
        }

        // Only the first show is recorded; later shows leave a non-zero value untouched.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getFirstLoginShowTime() == 0) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(System.currentTimeMillis());
        }

        pendingLoginSource = "";
    }

    /**
     * Handles only SUCCESS. The first non-empty result fills the list: eight accounts become six
     * plus the trailing entry (seven items), and three become four. An empty first result leaves
     * the list empty, so the next SUCCESS is still treated as the first load. Later results never
     * recopy data; they only re-show the selected account.
     */
    private void onAccountsResource(Resource<List<UserInfoData>> resource) {
        switch (resource.status) {
            case SUCCESS:
                // 首次加载时填充账号列表
                if (accounts.isEmpty()) {
                    if (resource != null && resource.data != null && !resource.data.isEmpty()) {
                        setCurrentAccount(resource.data.get(0));
                        topAccount = resource.data.get(0);
                        if (resource.data.size() >= maxDisplayCount) {
                            accounts.addAll(resource.data.subList(0, 6));
                        } else {
                            accounts.addAll(resource.data);
                        }
                        // 末尾添加一个字符串项，作为使用其他账号登录的入口
                        accounts.add(new String());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (needDeleteFirstAccount) {
                            // selectedAccount is the first account here, set by setCurrentAccount
                            // just above.
                            LoginHelper.INSTANCE.deleteAccount(selectedAccount.userId, new DeleteAccountCallback(selectedAccount));
                        }
                    }
                    break;
                }
                // 列表已存在时刷新当前显示的账号
                if (accounts.get(0) instanceof UserInfoData) {
                    UserInfoData account = selectedAccount != null ? selectedAccount : (UserInfoData) accounts.get(0);
                    setCurrentAccount(account);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches clicks by view id. Results of login and close go to the activity-scoped
     * AccountViewModel rather than being handled here.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            Navigation.findNavController(view).navigateUp();
            AccountEventReporter.reportLoginShowClose("back", "history");
        }
        if (id == R.id.rl_current_acount) {
            showAccountPopup(currentAccountLayout);
        } else if (id == R.id.tv_more) {
            // Shows a loading dialog while the phone number is prefetched. Success leads to
            // one-click login and failure to the main login page, both with this page kept on the
            // back stack.
            AccountEventLogger.logLoginMoreClick(1);
            // 使用一键登录
            if (getActivity() != null && !getActivity().isFinishing()) {
                LoadingDialogHelper.showLoadingDialog(getActivity());
            }
            new PhoneOneKeyLoginManager().prefetchPhoneNumber(new StatusCallback() {
                @Override
                public void onComplete(boolean needDisplayOneClick, String phone,
                              String netType) {
                    LoadingDialogHelper.dismissLoadingDialog();
                    navigateToPhoneLogin(phone, netType, null, true);
                }

                @Override
                public void onFailure(GSDKError error) {
                    LoadingDialogHelper.dismissLoadingDialog();
                    navigateToHome(true);
                }
            });
        } else if (id == R.id.btn_enter_game) {
            // A size of at least 2 means at least one account plus the trailing entry. The loading
            // dialog is shown only when this check passes.
            if (accounts != null && !accounts.isEmpty() && accounts.size() >= 2 && selectedAccount != null) {
                // Success and failure payloads are both cast to UserInfoResponse and end up in the
                // same user info cache.
                LoadingDialogHelper.showLoadingDialog(getActivity());
                LoginFacade.INSTANCE.loginHistory(selectedAccount.userId, new ICallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((UserInfoResponse) response);
                    }

                    @Override
                    public void onFailed(Object error) {
                        handleFailure((UserInfoResponse) error);
                    }

                    public void handleSuccess(UserInfoResponse response) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // Scoped to the activity, so the activity and its other fragments
                            // observe the same instance and its cache.
                            AccountViewModel viewModel = ViewModelProviders.of(getActivity()).get(AccountViewModel.class);
                            viewModel.getUserInfoCache().setValue(response);
                        }
                    }

                    public void handleFailure(UserInfoResponse response) {

                        ITTAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                        // When the converted error code is -101001, the selected account is
                        // deleted from local history. The failure response is still posted to
                        // AccountViewModel afterwards.
                        if (-101001 == errorHandleService.convertError(response).getCode()) {
                            // 删除缓存
                            LoginHelper.INSTANCE.deleteAccount(selectedAccount.userId, new DeleteAccountCallback(selectedAccount));
                        }

                        if (getActivity() != null && !getActivity().isFinishing()) {
                            AccountViewModel viewModel1 = ViewModelProviders.of(getActivity()).get(AccountViewModel.class);
                            viewModel1.getUserInfoCache().setValue(response);
                        }
                    }
                });
            }
        } else if (id == R.id.img_close) {
            // The close event is reported even when the activity is already finishing; only the
            // posted result is skipped in that case.
            AccountEventReporter.reportLoginShowClose("quit", "history");
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            ITTAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
            // A synthetic response built from the service's close error tells the observer that
            // the user quit the panel.
            UserInfoResponse closedResult = errorHandleService.getCloseError().createUserInfoResponse();
            AccountViewModel viewModel2 = ViewModelProviders.of(getActivity()).get(AccountViewModel.class);
            viewModel2.getUserInfoCache().setValue(closedResult);
        }
    }

    /**
     * Must run before the binders are registered in showAccountPopup, because both binders are
     * constructed with these listener references.
     */
    private void initListeners() {
        itemClickListener = (v, position) -> onItemClick(v, position);
        deleteListener = position -> showDeleteDialog(position);
    }

    /**
     * In [A, B, C, ""], position 3 is the trailing entry and starts the same one-key flow as the
     * more link. Position 1 selects B and hides the last-login tip, because B is not first. The
     * popup is dismissed on every path except the early return for an empty list.
     */
    private void onItemClick(View v, int position) {
        if (accounts != null
                && position == accounts.size() - 1
                && accounts.size() > 1) {
            // 使用一键登录
            if (getActivity() != null && !getActivity().isFinishing()) {
                LoadingDialogHelper.showLoadingDialog(getActivity());
            }
            new PhoneOneKeyLoginManager().prefetchPhoneNumber(new StatusCallback() {
                @Override
                public void onComplete(boolean needDisplayOneClick, String phone,
                              String netType) {
                    LoadingDialogHelper.dismissLoadingDialog();
                    navigateToPhoneLogin(phone, netType, null, true);
                }

                @Override
                public void onFailure(GSDKError error) {
                    LoadingDialogHelper.dismissLoadingDialog();
                    navigateToHome(true);
                }
            });
        } else {
            if (accounts == null || accounts.isEmpty()) {
                return;
            }
            if (accounts.get(position) instanceof UserInfoData) {
                UserInfoData account = (UserInfoData) accounts.get(position);
                selectedAccount = account;
                // The last-login tip is shown only while the selected account is the first item in
                // the list.
                if (isFirstAccountCurrent()) {
                    lastLoginTipView.setVisibility(View.VISIBLE);
                } else {
                    lastLoginTipView.setVisibility(View.GONE);
                }
                updateNickname(account);
                String lastLoginTime = DateUtils2.formatDateLocale(account.loginTime, Locale.ENGLISH);
                // Same formatting as setCurrentAccount; the time is formatted with the English
                // locale into the localized string.
                lastLoginTimeView.setText(String.format(getString(R.string.gsdk_account_last_login_time), lastLoginTime));
            }
        }
        dismissPopup();
    }

    /**
     * Asks for confirmation. The confirm action deletes the account at the position captured when
     * the dialog opened, and cancel runs an empty action.
     */
    private void showDeleteDialog(int position) {
        BaseDialogCancelable queryDialog = new BaseDialogCancelable(getActivity());
        queryDialog.show(getContext().getResources().getString(R.string.gsdk_account_delete_account_tip),
                getContext().getResources().getString(R.string.gsdk_account_delete_account),
                getContext().getResources().getString(R.string.gsdk_account_cancel),
                () -> deleteAccount(position),
                () -> doNothing());
    }

    private static void doNothing() {
    }

    /**
     * Only starts the deletion; the entry leaves the list in DeleteAccountCallback once
     * LoginHelper reports true.
     */
    private void deleteAccount(int position) {
        if (accounts == null || accounts.isEmpty() || !(accounts.get(position) instanceof UserInfoData)) {
            return;
        }

        UserInfoData account = (UserInfoData) accounts.get(position);
        LoginHelper.INSTANCE.deleteAccount(account.userId, new DeleteAccountCallback(account));
    }

    /**
     * Null is ignored. Updates the selection, time and nickname but not the last-login tip, which
     * onItemClick manages.
     */
    private void setCurrentAccount(UserInfoData currentAccount) {
        if (currentAccount != null) {
            selectedAccount = currentAccount;
            String lastLoginTime = DateUtils2.formatDateLocale(currentAccount.loginTime, Locale.ENGLISH);
            lastLoginTimeView.setText(String.format(getString(R.string.gsdk_account_last_login_time), lastLoginTime));
            updateNickname(currentAccount);
        }
    }

    /**
     * Builds the popup once, then reuses it. The list shows String items with AddAccountViewBinder
     * and accounts with HistoricalAccountBinder, which also gets the delete listener. Each show
     * hides the current-account row, more link and enter button so the popup takes their place;
     * dismissing brings them back.
     */
    private void showAccountPopup(View anchor) {
        if (accountPopup == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_popup_history_account, null, false);
            RecyclerView historyAccountRecycler = view.findViewById(R.id.ry_history_account);
            historyAccountRecycler.setLayoutManager(new RecyclerLinearLayoutManager(getActivity(), DpUtils.dip2px(getActivity(), popupWidth)));
            initListeners();
            adapter = new MultiTypeAdapter();
            adapter.register(String.class, new AddAccountViewBinder(itemClickListener, getActivity()));
            adapter.register(UserInfoData.class, new HistoricalAccountBinder(itemClickListener, deleteListener, getActivity()));
            adapter.setItems(accounts);
            historyAccountRecycler.setAdapter(adapter);
            // The adapter reads items from accounts, so later edits to that list are followed by
            // notifyDataSetChanged.
            adapter.notifyDataSetChanged();

            accountPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            accountPopup.setOutsideTouchable(true);
            accountPopup.setTouchable(true);
            // Constructed focusable, then switched to non-focusable, while outside touches remain
            // enabled.
            accountPopup.setFocusable(false);
            accountPopup.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_auto_login_acc));
            accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Scrolling back to the top means the next show starts at the first account.
                    historyAccountRecycler.smoothScrollToPosition(0);
                    setButtonsVisibility(View.VISIBLE);
                }
            });
        }
        showPopupAnchored(anchor);
        setButtonsVisibility(View.INVISIBLE);
    }

    /**
     * Each view is null-checked because onDestroyView clears enterGameButton, and a popup can be
     * dismissed after the view is gone.
     */
    private void setButtonsVisibility(int visibility) {
        if (currentAccountLayout != null) {
            currentAccountLayout.setVisibility(visibility);
        }
        if (moreView != null) {
            moreView.setVisibility(visibility);
        }
        if (enterGameButton != null) {
            enterGameButton.setVisibility(visibility);
        }
    }

    /**
     * Dismisses the popup so its window is not left showing after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPopup();
    }

    /**
     * Drops the button and close image references when the view goes away; setButtonsVisibility
     * tolerates the null button.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除对视图的引用
        enterGameButton = null;
        closeImage = null;
    }

    /**
     * No-op when the popup was never built or is already hidden.
     */
    private void dismissPopup() {
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
        }
    }

    /**
     * With back enabled, it navigates to the main login page and keeps this page on the stack.
     * Otherwise it re-inflates the not-logged-in graph with main as its start and sets it,
     * replacing the back stack, so this page cannot be returned to. Navigation errors are printed
     * and swallowed.
     */
    private void navigateToHome(boolean isNeedShouBack) {
        pendingLoginSource = "home";
        Bundle bundle = new Bundle();
        bundle.putString("source", "history");
        bundle.putBoolean("is_need_shou_back", isNeedShouBack);
        if (getActivity() != null) {
            try {
                NavController controller = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
                if (isNeedShouBack) {
                    controller.navigate(R.id.action_to_main, bundle);
                } else {
                    // 重置导航图的起始页
                    NavGraph navGraph = controller.getNavInflater().inflate(R.navigation.nav_not_login_graph);
                    navGraph.setStartDestination(R.id.main);
                    controller.setGraph(navGraph, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pendingLoginSource is set only when back is enabled, since only then can this page be shown
     * again. The options argument applies only to the navigate branch; the setGraph branch starts
     * the new graph at oneclick_login with the same bundle.
     */
    private void navigateToPhoneLogin(String phone, String netType, NavOptions options, boolean isNeedShouBack) {
        if (isNeedShouBack) {
            pendingLoginSource = "phone_onekey";
        }
        Bundle bundle = new Bundle();
        bundle.putString("source", "history");
        bundle.putBoolean("is_need_shou_back", isNeedShouBack);
        bundle.putString("phone", phone);
        bundle.putString("net_type", netType);
        if (getActivity() != null) {
            try {
                NavController controller = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
                if (isNeedShouBack) {
                    controller.navigate(R.id.action_to_phone_oneclick, bundle, options);
                } else {
                    // 重置导航图的起始页
                    NavGraph navGraph = controller.getNavInflater().inflate(R.navigation.nav_not_login_graph);
                    navGraph.setStartDestination(R.id.oneclick_login);
                    controller.setGraph(navGraph, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares userIds of the first item and the selection; an empty list counts as true. Callers
     * reach it only after assigning selectedAccount.
     */
    private boolean isFirstAccountCurrent() {
        if (accounts == null || accounts.isEmpty()) {
            return true;
        } else {
            UserInfoData account = (UserInfoData) accounts.get(0);
            return account.userId == selectedAccount.userId;
        }
    }

    /**
     * For userType 2 with a non-empty mobile, the mobile number is shown; otherwise the nickname
     * is shown. A null account leaves the text unchanged.
     */
    private void updateNickname(UserInfoData account) {
        if (account != null) {
            if (account.userType == 2
                    && !TextUtils.isEmpty(account.mobile)) {
                nicknameView.setText(account.mobile);
            } else {
                nicknameView.setText(account.nickname);
            }
        }
    }

    /**
     * Distance in dp that the popup's top is raised above the anchor's top.
     */
    public final int popupYOffset = 14;

    /**
     * Places the popup at x 0 over the decor view, at the anchor's window y minus the offset in
     * pixels. If the anchor sits at y 600 and 14 dp converts to 42 px, the popup's y is 558.
     */
    private void showPopupAnchored(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int dyOffsetInDp = popupYOffset;
        Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        int yOffset = location[1] - DpUtils.dip2px(appContext, dyOffsetInDp);
        accountPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, yOffset);
        accountPopup.update();
    }

    /**
     * Carries the account being deleted so the result handler can remove that exact object from
     * the list and compare it with topAccount.
     */
    public class DeleteAccountCallback implements ICallback {

        private UserInfoData account;

        DeleteAccountCallback(UserInfoData account) {
            this.account = account;
        }

        @Override
        public void onSuccess(Object success) {
            // LoginHelper's success payload is cast to Boolean; only true changes anything.
            onDeleteResult((Boolean) success);

        }

        @Override
        public void onFailed(Object fail) {
            onDeleteFailed((Boolean) fail);
        }

        /**
         * Acts only when the account was actually found in the list. If it matches topAccount, a
         * -100000 response carrying topAccount is posted to the activity. Then the list is
         * refreshed: with more than one item left, the first account becomes current. With [A, ""]
         * and A deleted, only the entry remains, so the popup closes and the user is sent, without
         * back, to one-click or main login.
         */
        public void onDeleteResult(Boolean result) {
            if (result) {
                if (accounts.remove(account)) {
                    // 删除的是最近登录的账号时，通知登录结果
                    if (topAccount != null && account.userId == topAccount.userId) {
                        UserInfoResponse userInfoResponse = new UserInfoResponse();
                        userInfoResponse.code = -100000;
                        userInfoResponse.data = topAccount;
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            AccountViewModel viewModel = ViewModelProviders.of(getActivity()).get(AccountViewModel.class);
                            viewModel.getUserInfoCache().setValue(userInfoResponse);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (accounts.size() > 1) {
                        setCurrentAccount((UserInfoData) accounts.get(0));
                    } else {
                        // 已无历史账号，关闭弹窗并改用一键登录
                        dismissPopup();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            LoadingDialogHelper.showLoadingDialog(getActivity());
                        }
                        new PhoneOneKeyLoginManager().prefetchPhoneNumber(new StatusCallback() {
                            @Override
                            public void onComplete(boolean needDisplayOneClick, String phone,
                                          String netType) {
                                LoadingDialogHelper.dismissLoadingDialog();
                                NavOptions navOptions = new NavOptions.Builder()
                                                .setPopUpTo(R.id.switch_account, true)
                                                .build();
                                // Passes false, so the navigation graph is reset to start at
                                // one-click login.
                                navigateToPhoneLogin(phone, netType, navOptions, false);
                            }

                            @Override
                            public void onFailure(GSDKError error) {
                                LoadingDialogHelper.dismissLoadingDialog();
                                NavOptions navOptions = new NavOptions.Builder()
                                        .setPopUpTo(R.id.switch_account, true)
                                        .build();
                                if (getActivity() != null) {
                                    try {
                                        // Resets the graph to start at the main login page, since
                                        // no history account is left to return to.
                                        navigateToHome(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

        /**
         * A failed deletion leaves the list and the displayed account unchanged.
         */
        public void onDeleteFailed(Boolean result) {
        }
    }


}
