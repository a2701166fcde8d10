/*
 * Shows a user-centre dialog for the signed-in account. It gives a header with avatar, name and
 * last-login time, and a two-column grid of menu entries. show builds the dialog, and its
 * view-show hook runs initViews, which reads the current user from AccountResponseManager, fills
 * the header and builds the grid; refresh later re-reads that user and rebuilds the menu. Menu
 * taps open child dialogs with a page level, start the real-name check, open the protocol panel,
 * or send a logout request whose LiveData result handleLogoutResult consumes. Forever-observers on
 * the logout result and on the history-account list are released in handleDismiss.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.Resource
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.passport.IBdTuringService
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealVerifyInfo
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.bytedance.ttgame.sdk.module.account.usercenter.ui.dialog.NBAccountUpgradeDialog
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

internal class UserCenterDialog {
    private var activity: Activity? = null
    /**
     * Computed once per instance and then cached: one more than the dialog's "page_level"
     * argument, using 0 when the dialog, its arguments or the key is absent. For example, no
     * argument gives 1 and an argument of 2 gives 3. If it is first read before dialog is
     * assigned, it stays at 1 for the life of this instance.
     */
    private val pageLevel: Lazy<Int> = lazy {
        1 + (dialog?.arguments?.getInt("page_level") ?: 0)
    }
    /**
     * Constant page name sent with every page-view and button-click event logged by this dialog.
     */
    private val pageName: String
        get() = "usercenter"
    private var recyclerView: RecyclerView? = null
    private var adapter: UserCenterAdapter? = null
    /**
     * The menu and state labels are loaded from resources in initViews. buildMenuItems reads them,
     * and the real-name label is dereferenced with !!, so building the menu before initViews
     * throws.
     */
    private var accountManagementText: String? = null
    private var accountUpgradeText: String? = null
    private var realNameText: String? = null
    private var agreementText: String? = null
    private var multiLoginText: String? = null
    private var authenticatedText: String? = null
    private var notAuthenticatedText: String? = null
    private var switchAccountText: String? = null
    private var securityText: String? = null
    private var avatarView: ImageView? = null
    private var nicknameView: TextView? = null
    private var loginTimeView: TextView? = null
    private var switchAccountView: TextView? = null
    private var closeView: ImageView? = null
    /**
     * Built by show. The callbacks check isShowing on it to decide whether the loading view may be
     * dismissed.
     */
    private var dialog: NBDialog? = null

    /**
     * Snapshot of AccountResponseManager's current user, taken in initViews and refresh. The click
     * handlers dereference it with !!, so a tap while it is null throws.
     */
    private var currentAccount: TTUserInfo? = null
    /**
     * buildMenuItems clears and refills this same list and returns it. The click handler looks up
     * the tapped entry's type by adapter position here, so the list must stay in the order the
     * adapter shows.
     */
    private val menuItems = ArrayList<MenuItem2>()
    /**
     * The logout-result LiveData from the LogoutViewModelProvider singleton, fetched in initViews.
     * It is only observed after a logout request is sent.
     */
    private var logoutData: LiveData<Resource<LogoutDeviceResponse>>? = null
    private var accountListData: LiveData<Resource<UserDataResponse>>? = null
    /**
     * Wall-clock time of the latest logout request. handleLogoutResult subtracts it from the
     * result time to report the request's duration.
     */
    private var logoutRequestTime = 0L
    /**
     * Unregisters the history-account observer currently held. observeHistoryAccount runs it
     * before registering a new one and handleDismiss runs it on close, so at most one such
     * observer from this instance stays registered.
     */
    private var historyAccountRelease: (() -> Unit)? = null
    /**
     * A single stable instance, so removeObserver finds it. Because LiveData ignores a second
     * observeForever with the same observer, repeated logout taps do not stack callbacks.
     */
    private val logoutObserver = Observer<Resource<LogoutDeviceResponse>> { resource ->
        handleLogoutResult(resource)
    }

    /**
     * Set when the dialog's view is shown and cleared on dismiss. refresh uses it to skip UI work
     * while no view exists.
     */
    private var contentView: View? = null

    /**
     * Only builds and shows the dialog. The header and grid are filled later, when the view-show
     * hook fires. The history-account observer is not started here; refresh starts it.
     */
    fun show(ctx: Activity) {
        activity = ctx
        dialog = nbDialog {
            element {
                context = ctx
                layout = R.layout.gsdk_account_dialog_user_center
                tag = TAG
            }
            setOnViewShow { view ->
                contentView = view
                initViews(ctx, view)
            }
            setOnDismiss {
                // contentView is cleared before handleDismiss, so a refresh arriving during
                // teardown skips the UI updates.
                contentView = null
                handleDismiss()
            }
        }
        dialog?.show()
    }

    fun refresh() {
        // These two steps run even when no view is shown, because the return below comes after
        // them.
        observeHistoryAccount()
        AccountEventLogger.reportUserCenterCardShow()
        currentAccount = AccountResponseManager.getInstance().currentUserInfo
        if (activity == null || contentView == null) return

        // Any exception, including the NullPointerException from currentAccount!! when no user is
        // signed in, is logged and swallowed. That can leave the header partly updated.
        try {

            AccountEventLogger.logPageView(getPageLevel(), pageName, currentAccount!!.userType)
            // For userType 2 the mobile field is shown, falling back to the nickname when the
            // mobile is null or empty (TextUtils.isEmpty covers both). Every other type shows the
            // nickname.
            if (currentAccount!!.userType == 2) {
                var loginName = currentAccount!!.mobile
                if (TextUtils.isEmpty(loginName)) {
                    loginName = currentAccount!!.nickname
                }
                nicknameView?.text = loginName
            } else {
                nicknameView?.text = currentAccount!!.nickname
            }

            loginTimeView?.text = String.format(activity!!.getString(R.string.gsdk_account_last_login),
                    DateUtils2.formatDate(currentAccount!!.loginTime))
            val iconId = LoginPlatformUtil.getPlatformByUserType(currentAccount!!.userType).iconId
            // An icon id of 0 means the platform has no icon, so the default avatar drawable is
            // used.
            avatarView?.setImageResource(if (iconId == 0) R.drawable.icon_user_default else iconId)

            // The rebuilt list is handed over and the whole grid is redrawn, because entries and
            // labels may change with the user type and verification state.
            adapter!!.setItems(buildMenuItems())
            adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            LoginLogger.e(TAG, e.toString())
        }
    }

    /**
     * Notifies listeners that the user center was closed and stops observing the logout result.
     */
    private fun handleDismiss() {
        // Posts a LoginStatusEvent on the default EventBus built from a result with operation type
        // 10 and the code 5. Provider cleanup runs last, after logoutObserver has been detached
        // from the LiveData that the provider supplied.
        val result = TTUserInfoResult()
        result.operationType = 10
        val event = LoginStatusEvent(result, 5)
        EventBus.getDefault().post(event)
        logoutData?.removeObserver(logoutObserver)
        historyAccountRelease?.invoke()
        historyAccountRelease = null
        LogoutViewModelProvider.clearInstance()
    }

    private fun initViews(activity: Activity, view: View) {
        // Registers the host activity with the turing service through a weak reference, so that
        // service does not keep the activity alive.
        val bdTuringService = ModuleManager.getService(IBdTuringService::class.java) as IBdTuringService?
        bdTuringService?.registerDialogContext(WeakReference<Activity>(activity))

        accountManagementText = activity.getString(R.string.gsdk_account_account_management)
        accountUpgradeText = activity.getString(R.string.gsdk_account_account_upgrade)
        realNameText = activity.getString(R.string.gsdk_account_user_center_real_name_authentication)
        agreementText = activity.getString(R.string.gsdk_account_user_agree_and_private)
        authenticatedText = activity.getString(R.string.gsdk_account_authenticated)
        notAuthenticatedText = activity.getString(R.string.gsdk_account_not_authenticated)
        multiLoginText = activity.getString(R.string.gsdk_account_multi_login_management)
        securityText = activity.getString(R.string.gsdk_account_security)
        switchAccountText = activity.getString(R.string.gsdk_account_switch_account)

        // The views are cast from findViewById. switchAccountView and closeView are then
        // dereferenced with !!, so the layout must contain both ids.
        avatarView = view.findViewById(R.id.iv_avatar) as ImageView?
        nicknameView = view.findViewById(R.id.tv_nickname) as TextView?
        loginTimeView = view.findViewById(R.id.tv_login_time) as TextView?
        switchAccountView = view.findViewById(R.id.tv_switch_account) as TextView?
        switchAccountView!!.setOnClickListener {
            // Switch account clears the current user and turns off auto-login before posting the
            // operation-type 8 event, so subscribers already see no current user. It then flags a
            // switch logout in the config service and closes this dialog and every other one.
            AccountEventLogger.reportUserCenterPosClick("account_switch_account")
            AccountEventLogger.logButtonClick(getPageLevel(), pageName, "switch_account", currentAccount!!.userType)
            AccountResponseManager.getInstance().currentUserInfo = null
            SpUtil.setSharedPreferences("is_auto_login", false,
                    (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext)

            val result = TTUserInfoResult()
            result.operationType = 8
            val event = LoginStatusEvent(result, 5)
            EventBus.getDefault().post(event)
            (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).setIsSwitchLogout(true)
            dialog?.dismiss()
            clearAllDialog()
        }
        closeView = view.findViewById(R.id.img_close) as ImageView?
        closeView!!.setOnClickListener {
            // Close reports the click, posts a login-status error with code -102801, and closes
            // all dialogs.
            AccountEventLogger.reportCardCloseClick("user_center")
            AccountEventLogger.logButtonClick(getPageLevel(), pageName, "close", currentAccount!!.userType)
            AccountEventPoster.postLoginStatusError(-102801, 19, 5, "")
            clearAllDialog()
        }

        // Set User Basic Info
        if (AccountResponseManager.getInstance().currentUserInfo != null) {
            // The header is filled from the manager's current user, using the same userType 2
            // mobile-then-nickname rule as refresh.
            val iconId = LoginPlatformUtil.getPlatformByUserType(AccountResponseManager.getInstance().currentUserInfo!!.userType).iconId
            avatarView?.setImageResource(if (iconId == 0) R.drawable.icon_user_default else iconId)
            if (AccountResponseManager.getInstance().currentUserInfo!!.userType == 2) {
                var loginName = AccountResponseManager.getInstance().currentUserInfo!!.mobile
                if (TextUtils.isEmpty(loginName)) {
                    loginName = AccountResponseManager.getInstance().currentUserInfo!!.nickname
                }
                nicknameView?.text = loginName
            } else {
                nicknameView?.text = AccountResponseManager.getInstance().currentUserInfo!!.nickname
            }
        }
        // currentAccount is set here, before setupRecyclerView, because buildMenuItems returns an
        // empty list while it is null. The last-login line is written only when a user exists.
        currentAccount = AccountResponseManager.getInstance().currentUserInfo
        if (currentAccount != null) loginTimeView?.text = String.format(activity.getString(R.string.gsdk_account_last_login),
                DateUtils2.formatDate(currentAccount!!.loginTime))

        // Set Recycler View
        recyclerView = view.findViewById(R.id.ry_list) as RecyclerView?
        setupRecyclerView(activity)

        // Logout
        logoutData = LogoutViewModelProvider.getInstance().logoutResult
    }

    /**
     * Sets up a two-column grid with divider decoration and an adapter seeded with the current
     * menu. It installs one click listener that dispatches on the tapped entry's type constant
     * rather than on its position.
     */
    private fun setupRecyclerView(activity: Activity) {
        recyclerView!!.layoutManager = GridLayoutManager(activity, 2)
        val decoration = GridDividerDecoration(activity)
        recyclerView!!.addItemDecoration(decoration)
        adapter = UserCenterAdapter(activity, buildMenuItems())
        recyclerView!!.adapter = adapter
        adapter!!.notifyDataSetChanged()
        adapter!!.setItemClickListener { view, position ->
            when (menuItems[position].type) {
                // Child dialogs receive this dialog's own level as their "page_level" argument.
                // For example, a top-level user centre at level 1 passes 1.
                TYPE_ACCOUNT_MANAGEMENT -> {
                    AccountEventLogger.reportUserCenterPosClick("account_management_pos")
                    AccountEventLogger.logButtonClick(getPageLevel(), pageName, "account_management", currentAccount!!.userType)
                    val managementDialog = AccountManagerDialog()
                    val bundle = Bundle().apply {
                        putInt("page_level", getPageLevel())
                    }
                    managementDialog.show(activity, bundle)
                }
                TYPE_LOGIN_MANAGEMENT -> {
                    AccountEventLogger.reportUserCenterPosClick("login_management_pos")
                    AccountEventLogger.logButtonClick(getPageLevel(), pageName, "login_management", currentAccount!!.userType)
                    val loginManagementDialog = DeviceManagerDialog()
                    val bundle = Bundle().apply {
                        putInt("page_level", getPageLevel())
                    }
                    loginManagementDialog.show(activity, bundle)
                }
                TYPE_REAL_NAME -> {
                    AccountEventLogger.reportUserCenterPosClick("realname_verify_pos")
                    AccountEventLogger.logButtonClick(getPageLevel(), pageName, "real_name", currentAccount!!.userType)
                    // Show a loading dialog while the verification state is queried
                    if (dialog != null && dialog!!.isShowing && this.activity != null && currentAccount != null) {
                        LoadingDialogHelper.showLoadingDialog(this.activity!!)
                    }

                    val realNameAccountApi = RocketCn.getInstance().getComponent<IRealNameService>(IRealNameService::class.java)
                    // The real-name service reports the verification state through this listener.
                    // onFail clears the loading view and shows either the error's message or a
                    // generic network-error toast.
                    realNameAccountApi.hasVerified(activity, object : IRealVerifyListener {
                        override fun onFail(e: RealVerifyInfo?) {
                            if (dialog?.isShowing == true) {
                                LoadingDialogHelper.dismissLoadingDialog()
                            }
                            if (e != null) {
                                GAccountToast.newBuilder(activity, e.gsdkError.message)
                            } else {
                                GAccountToast.newBuilder(activity, activity.application.resources.getString(R.string.gsdk_account_network_error))
                            }
                        }

                        override fun onResponse(info: RealVerifyInfo) {
                            // Verified with no parental step needed: the result page is opened
                            // through checkResult, and the loading view stays until
                            // RealNameCheckCallback dismisses it. Otherwise the loading view is
                            // dismissed, "enter_type" is stored as "user_center", and real-name
                            // verification is requested.
                            if (info.isVerify && !info.isNeedParentVerify) {
                                // Jump to real name result page
                                realNameAccountApi.checkResult(this@UserCenterDialog.activity, RealNameCheckCallback(this@UserCenterDialog, activity))
                            } else {
                                // Jump to real name page
                                if (dialog?.isShowing == true) {
                                    LoadingDialogHelper.dismissLoadingDialog()
                                }
                                SpUtil.setSharedPreferences("enter_type", "user_center", activity)
                                realNameAccountApi.requestComplianceRealNameAuth(activity, RealNameAuthCallback(activity))
                            }
                        }
                    })
                }
                TYPE_PRIVACY -> {
                    AccountEventLogger.reportUserCenterPosClick("user_agree_and_private_pos")
                    AccountEventLogger.logButtonClick(getPageLevel(), pageName, "account_security", currentAccount!!.userType)
                    // The extra "protocol_from" is written onto the activity's intent before the
                    // protocol panel opens. The panel's callback posts the same -102801
                    // login-status error as the close button.
                    this@UserCenterDialog.activity!!.intent.putExtra("protocol_from", 2)
                    val protocolService = ModuleManager.getService(IProtocolService::class.java) as IProtocolService?
                    protocolService?.openProtocolPanel(this@UserCenterDialog.activity) { AccountEventPoster.postLoginStatusError(-102801, 19, 5, "") }
                }
                TYPE_LOGOUT -> {
                    AccountEventLogger.reportUserCenterPosClick("logout_pos")
                    AccountEventLogger.logButtonClick(getPageLevel(), pageName, "logout", currentAccount!!.userType)
                    // userType 1 first gets a two-button prompt and a page view logged one level
                    // deeper. Every other type shows the loading view and sends the logout request
                    // at once.
                    if (currentAccount != null && currentAccount!!.userType == 1) {
                        val locPageLevel = getPageLevel() + 1
                        AccountEventLogger.logPageView(locPageLevel, "usercenter_guest_logout", currentAccount!!.userType)
                        val cancelWindowPresenter = BaseDialogCancelable(activity)
                        cancelWindowPresenter.show(
                                (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).appContext.getString(R.string.gsdk_account_logout_upgrade_tip),
                                (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).appContext.getString(R.string.gsdk_account_logout_upgrade_confirm),
                                (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).appContext.getString(R.string.gsdk_account_logout_upgrade_cancel),
                                object : OnClickListener {
                                    // The first button opens the upgrade dialog at the prompt's
                                    // level, for example 2 when this dialog is at level 1.
                                    override fun onClicked() {
                                        AccountEventLogger.logButtonClick(locPageLevel, "usercenter_guest_logout", "upgrade", currentAccount!!.userType)
                                        if (this@UserCenterDialog.activity != null) {
                                            val bundle = Bundle().apply {
                                                putInt("page_level", locPageLevel)
                                            }
                                            NBAccountUpgradeDialog().show(this@UserCenterDialog.activity!!, bundle)
                                        }
                                    }
                                },
                                object : OnClickListener {
                                    override fun onClicked() {
                                        AccountEventLogger.logButtonClick(locPageLevel, "usercenter_guest_logout", "logout", currentAccount!!.userType)
                                        LoadingDialogHelper.showLoadingDialog(activity)
                                        if (currentAccount != null) {
                                            // The start time is recorded just before the request
                                            // is posted, so the reported cost covers only the
                                            // request and its result.
                                            logoutRequestTime = System.currentTimeMillis()
                                            LogoutViewModelProvider.getInstance().postLogout(currentAccount!!.token, (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).deviceId, currentAccount!!.loginWay, 0)
                                            // The observer is not tied to a lifecycle. It is
                                            // removed in handleLogoutResult on a non-loading
                                            // result while the dialog shows, or in handleDismiss.
                                            logoutData?.observeForever(logoutObserver)
                                        }
                                    }
                                })
                    } else {
                        LoadingDialogHelper.showLoadingDialog(activity)
                        if (currentAccount != null) {
                            logoutRequestTime = System.currentTimeMillis()
                            LogoutViewModelProvider.getInstance().postLogout(currentAccount!!.token, (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).deviceId, currentAccount!!.loginWay, 0)
                            logoutData?.observeForever(logoutObserver)
                        }
                    }
                }
                // Opens the security dialog at this dialog's level, and does nothing once the
                // activity reference is null.
                TYPE_ACCOUNT_SECURITY -> {
                    AccountEventLogger.reportUserCenterPosClick("account_security")
                    if (this@UserCenterDialog.activity == null) {
                        return@setItemClickListener
                    }
                    val securityDialog = AccountSecurityDialog()
                    val bundle = Bundle().apply {
                        putInt("page_level", getPageLevel())
                    }
                    securityDialog.show(this@UserCenterDialog.activity!!, bundle)
                }
                TYPE_UPGRADE -> {
                    AccountEventLogger.reportUserCenterPosClick("account_upgrade")
                    AccountEventLogger.logButtonClick(getPageLevel(), pageName, "account_upgrade", currentAccount!!.userType)
                    if (this@UserCenterDialog.activity == null) return@setItemClickListener
                    val bundle = Bundle().apply {
                        putInt("page_level", getPageLevel())
                    }
                    NBAccountUpgradeDialog().show(this@UserCenterDialog.activity!!, bundle)
                }
            }
        }
    }

    private fun getPageLevel() = pageLevel.value

    /**
     * Replaces any earlier history-account observer with a new forever-observer on the DAO's
     * history list. When that list is emitted empty, the observer dismisses this dialog,
     * unregisters itself, and closes all dialogs. A null emission throws at data!!.
     */
    private fun observeHistoryAccount() {
        historyAccountRelease?.invoke()
        val c = (ModuleManager.getService(IDatabaseService::class.java) as IDatabaseService).userInfoDao.historyAccount
        val observer = object : Observer<List<UserInfoData>> {
            override fun onChanged(data: List<UserInfoData>?) {
                if (data!!.isEmpty()) {
                    this@UserCenterDialog.dialog?.dismiss()
                    c.removeObserver(this)
                    clearAllDialog()
                }
            }
        }
        c.observeForever(observer)
        // The release lambda captures this exact LiveData and observer, so a later call removes
        // only what was registered here.
        historyAccountRelease = { c.removeObserver(observer) }
    }

    /**
     * Rebuilds menuItems in place and returns it. A null account yields an empty list. For
     * example, a verified userType 1 account gives six entries in this order: upgrade, multi-login
     * management, real name (authenticated), agreement, security, switch account.
     */
    private fun buildMenuItems(): List<MenuItem2> {
        val labels = menuItems
        labels.clear()

        if (currentAccount == null) return labels

        if (currentAccount!!.userType != 1) {
            labels.add(MenuItem2(accountManagementText, null, false, TYPE_ACCOUNT_MANAGEMENT))
        } else {
            labels.add(MenuItem2(accountUpgradeText, null, false, TYPE_UPGRADE))
        }

        labels.add(MenuItem2(multiLoginText, null, false, TYPE_LOGIN_MANAGEMENT))

        val hasRealNameAuth = currentAccount!!.isVerified
        // The real-name entry's subtitle and flag both come from isVerified. The entry is added
        // whenever realNameText is set.
        realNameText!!.let { labels.add(MenuItem2(it, if (hasRealNameAuth) authenticatedText else notAuthenticatedText, hasRealNameAuth, TYPE_REAL_NAME)) }

        labels.add(MenuItem2(agreementText, null, false, TYPE_PRIVACY))
        labels.add(MenuItem2(securityText, null, false, TYPE_ACCOUNT_SECURITY))

        // The last entry carries the switch-account label but the TYPE_LOGOUT type, so tapping it
        // runs the logout flow rather than the switch flow.
        labels.add(MenuItem2(switchAccountText, null, false, TYPE_LOGOUT))

        return labels
    }

    /**
     * 处理退出结果弹窗以及相关操作
     */
    private fun handleLogoutResult(resource: Resource<LogoutDeviceResponse>?) {
        // The start time is read first, before any branch. For example, a request at 1000 ms
        // answered at 1350 ms reports a cost of 350 ms.
        val logoutStartTime = logoutRequestTime
        resource ?: return

        // Any SUCCESS or ERROR result hides the loading view and detaches the observer, but only
        // while this dialog is still showing. Otherwise the observer stays until handleDismiss.
        if (resource.status !== Resource.Status.LOADING && dialog?.isShowing == true) {
            LoadingDialogHelper.dismissLoadingDialog()
            logoutData?.removeObserver(logoutObserver)
        }

        when (resource.status) {
            Resource.Status.SUCCESS -> {
                // Success needs data with code 0. It reports the cost, closes all dialogs, clears
                // the current user, turns off auto-login, posts the operation-type 8 event and
                // sets the exit-logout flag. A nonzero code reports and toasts the server message,
                // while null data shows nothing.
                if (resource.data != null && resource.data!!.code == 0) {
                    val logoutEndTime = System.currentTimeMillis()
                    val logoutCostTime = logoutEndTime - logoutStartTime
                    AccountReportHelper.reportLogoutDeviceStatus(logoutCostTime, currentAccount?.userId ?: -1L)
                    dialog?.dismiss()
                    clearAllDialog()
                    AccountResponseManager.getInstance().currentUserInfo = null
                    SpUtil.setSharedPreferences("is_auto_login", false,
                            (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext)

                    val result = TTUserInfoResult()
                    result.operationType = 8
                    val event = LoginStatusEvent(result, 5)
                    EventBus.getDefault().post(event)
                    (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).setIsExitLogout(true)
                } else {
                    resource.data?.let {
                        AccountEventLogger.reportAccountLogoutResult(it.code.toString(), it.message)
                        GAccountToast.newBuilder(activity, it.message)
                    }
                }
            }
            Resource.Status.ERROR -> {
                // The failure is reported only when both data and an account exist. The
                // network-error toast is shown for every ERROR result.
                if (resource.data != null && currentAccount != null) {
                    AccountEventLogger.reportAccountLogoutResult(resource.data!!.code.toString(), resource.data!!.message)
                    AccountReportHelper.reportLogoutDeviceError(resource.data!!.code, resource.message, currentAccount!!.userId)
                }
                GAccountToast.newBuilder(activity, (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext
                        .resources.getString(R.string.gsdk_account_network_error))
            }
            else -> {
            }
        }
    }

    /**
     * Result of the real-name check opened from the menu (the service shows the result page): the
     * loading view goes away; a failure shows its message.
     */
    private class RealNameCheckCallback(private val owner: UserCenterDialog, private val activity: Activity) :
            ICallback<RealNameResult?> {
        /**
         * Reads the outer dialog at callback time, so the loading view is left alone once this
         * dialog is no longer showing.
         */
        override fun onSuccess(result: RealNameResult?) {
            if (owner.dialog?.isShowing == true) {
                LoadingDialogHelper.dismissLoadingDialog()
            }
        }

        override fun onFailed(result: RealNameResult?) {
            if (owner.dialog?.isShowing == true) {
                LoadingDialogHelper.dismissLoadingDialog()
            }
            // Falls back to the generic network-error text when the result or its error message is
            // null.
            GAccountToast.newBuilder(activity, result?.gsdkError?.message
                    ?: activity.resources.getString(R.string.gsdk_account_network_error))
        }
    }

    /**
     * Result of the real-name verification entered from the user centre: on success the current
     * user counts as verified; the result goes to the login-status listeners either way.
     */
    private class RealNameAuthCallback(private val activity: Activity) : IRealNameCallback {
        override fun onResult(error: GSDKError) {
            // Code 0 marks the shared current user as verified, so a later refresh can rebuild the
            // real-name entry from it. The result is posted with the REALNAME_RESULT_TYPE code
            // whatever the code was.
            if (error.code == 0) {
                AccountResponseManager.getInstance().currentUserInfo?.setVerified(true)
                GAccountToast.newBuilder(activity, activity.getString(R.string.gsdk_account_real_name_success_toast))
            }
            AccountEventPoster.postLoginStatusResult(ResultType.REALNAME_RESULT_TYPE.code, 5, error)
        }
    }

    /**
     * TAG is both the dialog's tag and the log tag. The TYPE values are the distinct menu-entry
     * types that the grid click handler switches on.
     */
    companion object {
        const val TAG = "NBUserCenterDialog"
        const val TYPE_ACCOUNT_MANAGEMENT = 0
        const val TYPE_LOGIN_MANAGEMENT = 1
        const val TYPE_REAL_NAME = 2
        const val TYPE_PRIVACY = 3
        const val TYPE_LOGOUT = 4
        const val TYPE_ACCOUNT_SECURITY = 5
        const val TYPE_UPGRADE = 6
    }
}
